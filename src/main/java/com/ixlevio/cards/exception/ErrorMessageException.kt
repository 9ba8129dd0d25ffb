/*
 * An event that carries an error message and, optionally, a payload.
 */
package com.ixlevio.cards.exception

import com.ixlevio.core.event.BaseEvent

class ErrorMessageException : BaseEvent {
    constructor(message: String, payLoad: Any?) : super(message, payLoad)
    constructor(message: String) : super(message)

    companion object
}

/*
 * An event that carries a message and an optional payload. CardDetailFragment reacts to one
 * specific message.
 */
package com.ixlevio.cards.exception

import com.ixlevio.core.event.BaseEvent

class MessageException : BaseEvent {

    constructor(message: String) : super(message)

    constructor(message: String, payLoad: Any?) : super(message, payLoad)

    companion object
}

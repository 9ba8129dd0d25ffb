/*
 * An event that always carries a message together with a nullable payload.
 */
package com.ixlevio.cards.exception

import com.ixlevio.core.event.BaseEvent

class PayloadException(message: String, payload: Any?) : BaseEvent(message, payload) {
    companion object
}

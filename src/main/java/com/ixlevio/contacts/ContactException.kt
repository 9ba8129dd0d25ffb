/*
 * Wraps a message string in a BaseEvent subclass that adds nothing else.
 */
package com.ixlevio.contacts

import com.ixlevio.core.event.BaseEvent

class ContactException(message: String) : BaseEvent(message) {

    companion object {
    }
}

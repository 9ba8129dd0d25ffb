/*
 * Event bus message for the support screen, whose companion strings are the message values that
 * subscribers compare against.
 */
package com.ixlevio.support.event

import com.ixlevio.core.event.BaseEvent

class SupportEvent : BaseEvent {

    companion object {
        val querySuccessful = "query_successfully"
        val queryDeclined = "query_declined"
        val makeCall = "make_a_call"
    }

    constructor(message: String) : super(message)
    constructor(message: String, `object`: Any) : super(message, `object`)
}

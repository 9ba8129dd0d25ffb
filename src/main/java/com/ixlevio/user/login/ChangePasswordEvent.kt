/*
 * Event type LoginHttpService posts with the outcome of a password change.
 */
package com.ixlevio.user.login

import com.ixlevio.core.event.BaseEvent

class ChangePasswordEvent : BaseEvent {
    constructor(message: String, o: Any?) : super(message, o)

    companion object {}
}

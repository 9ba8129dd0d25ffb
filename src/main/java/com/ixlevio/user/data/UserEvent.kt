/*
 * Defines the events the user repository posts on the EventBus, each pairing one of six message
 * constants with optional data such as the fetched profile or a failure message.
 */
package com.ixlevio.user.data

import com.ixlevio.core.event.BaseEvent

class UserEvent : BaseEvent {

    companion object {
        const val READ_SUCCESS = "on_read_success"
        const val READ_FAILURE = "on_read_failure"
        const val UPDATE_SUCCESS = "on_update_success"
        const val UPDATE_FAILURE = "on_update_failure"
        const val RESET_PASSWORD_SUCCESS = "on_reset_password_success"
        const val RESET_PASSWORD_FAILURE = "on_reset_password_failure"
    }

    constructor(message: String) : super(message)

    /**
     * The data may be null, as when a failed request's throwable has no message.
     */
    constructor(message: String, data: Any?) : super(message, data)

}

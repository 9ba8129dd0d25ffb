/*
 * EventBus message type for notification updates. Each instance carries a message string and
 * optionally an object, and LocoNotificationManager posts one with NOTIFICATION_PG_RECEIVED after
 * a payment-gateway push.
 */
package com.ixlevio.notification

import com.ixlevio.core.event.BaseEvent

class NotificationEvent : BaseEvent {

    constructor(message: String) : super(message) {}

    constructor(message: String, obj: Any?) : super(message, obj) {}

    companion object {
        const val NOTIFICATION_DATA_RECEIVED_SUCCESS = "notification_data_received_success"
        const val NOTIFICATION_DATA_RECEIVED_FAILURE = "notification_data_received_failure"
        const val NOTIFICATION_PG_RECEIVED = "NOTIFICATION_PG_RECEIVED"
    }
}

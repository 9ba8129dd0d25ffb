/*
 * Maps each delivery state to the integer stored in NotificationEvent.state.
 */
package com.ixlevio.notification.model

/**
 * Delivery state of a push as reported to the server.
 */
enum class NotificationStatusEnum(private val status: Int) {
    RECIEVED(1),
    FAILED(2);

    fun getStatus(): Int = status
}

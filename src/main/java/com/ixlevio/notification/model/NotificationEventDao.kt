/*
 * Reads, bulk-adds or wipes every stored NotificationEvent; there are no per-item queries.
 */
package com.ixlevio.notification.model

/**
 * Local store of push tracking events, read and cleared when they are uploaded.
 */
interface NotificationEventDao {
    fun getAll(): List<NotificationEvent>

    fun insertAll(vararg events: NotificationEvent)

    fun deleteAll()
}

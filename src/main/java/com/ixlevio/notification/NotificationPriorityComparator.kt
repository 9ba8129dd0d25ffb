/*
 * Sorts notifications in ascending order of a priority taken from their integer type, so
 * lower-priority types come first.
 */
package com.ixlevio.notification

import java.util.Comparator

class NotificationPriorityComparator : Comparator<LocoNotification> {
    override fun compare(notification: LocoNotification?, otherNotification: LocoNotification?) =
        getPriorityFromType(notification?.type!!) - getPriorityFromType(otherNotification?.type!!)

    private fun getPriorityFromType(type: Int): Int {
        return when (type) {
            1 -> 2
            2 -> 3
            4 -> 4
            5 -> 6
            6 -> 7
            7 -> 8
            8 -> 9
            9 -> 10
            else -> 1
        }
    }
}

/*
 * Turns an opened notification's intent into analytics events. logAnalyticsForNotif reads a
 * numeric type, from the nested bundle when one is present and otherwise from the intent extras.
 * It then logs one fixed event name per LocoNotification code through AnalyticsTracker.
 * logNotificationOpenedEvent sends a Mixpanel opened event that carries the notification title.
 */
package com.ixlevio.notification

import android.content.Intent
import com.ixlevio.analytics3.Analytics
import com.ixlevio.analytics3.AnalyticsKeys
import com.ixlevio.analytics3.AnalyticsTracker
import com.ixlevio.analytics3.EventProperties

class NotificationDataUtil {
    companion object {

        const val NAL = 1
        const val FASTAG_LIST = 9
        const val FASTAG_DETAIL = 10
        /**
         * Key of the nested Bundle extra that logAnalyticsForNotif checks first.
         */
        const val TARGETED_INTENT_BUNDLE = "targeted_intent_bundle"
        const val NOTIFICATION_TYPE = "notification_type"
        /**
         * Key for the analytics type, looked up both inside the nested bundle and directly in the
         * intent extras.
         */
        const val NOTIFICATION_TYPE_FOR_ANALYTICS = "notification_type_anal"
        const val YAP_WALLET_DETAIL = 8

        /**
         * A null intent logs nothing. Both paths log identical event names for the same code; they
         * differ only in where the type is read and what a missing key yields.
         */
        fun logAnalyticsForNotif(intent: Intent?) {
            intent?.let {
                val bundle = it.getBundleExtra(TARGETED_INTENT_BUNDLE)
                if (bundle != null) {
                    // Bundle.getInt returns 0 when the key is absent, and 0 is
                    // FASTAG_DISPATCHED_SUCCESSFULLY_SINGLE. A bundle without the type therefore
                    // logs Noti_dispatched_single.
                    when (bundle.getInt(NOTIFICATION_TYPE_FOR_ANALYTICS)) {
                        LocoNotification.FASTAG_DISPATCHED_SUCCESSFULLY_SINGLE -> {
                            AnalyticsTracker.logEvent("Noti_dispatched_single")
                        }
                        LocoNotification.FASTAG_DISPATCHED_SUCCESSFULLY_COLLECTION -> {
                            AnalyticsTracker.logEvent("Noti_dispatched_collection")
                        }
                        LocoNotification.FASTAG_REQUEST_REJECTED_SINGLE -> {
                            AnalyticsTracker.logEvent("Noti_fastag_rejected_single")
                        }
                        LocoNotification.FASTAG_REQUEST_REJECTED_COLLECTION -> {
                            AnalyticsTracker.logEvent("Noti_fastag_rejected_collection")
                        }
                        LocoNotification.TOLL_PAID_SINGLE -> {
                            AnalyticsTracker.logEvent("Noti_toll_transaction_single")
                        }
                        LocoNotification.TOLL_PAID_COLLECTION -> {
                            AnalyticsTracker.logEvent("Noti_toll_transaction_collection")
                        }
                        LocoNotification.IXLEVIO_WALLET_CREDITED -> {
                            AnalyticsTracker.logEvent("Noti_wallet_credited")
                        }
                        LocoNotification.WALLET_BALANCE_LOW -> {
                            AnalyticsTracker.logEvent("Noti_wallet_balance_low")
                        }
                        else -> Unit
                    }
                } else {
                    //without a bundle, read the type from the intent extras
                    when (it.getIntExtra(NOTIFICATION_TYPE_FOR_ANALYTICS, -1)) {
                        // Here the default is -1, which matches no code. An intent without the
                        // type falls through to else and logs nothing.
                        LocoNotification.FASTAG_DISPATCHED_SUCCESSFULLY_SINGLE -> {
                            AnalyticsTracker.logEvent("Noti_dispatched_single")
                        }
                        LocoNotification.FASTAG_DISPATCHED_SUCCESSFULLY_COLLECTION -> {
                            AnalyticsTracker.logEvent("Noti_dispatched_collection")
                        }
                        LocoNotification.FASTAG_REQUEST_REJECTED_SINGLE -> {
                            AnalyticsTracker.logEvent("Noti_fastag_rejected_single")
                        }
                        LocoNotification.FASTAG_REQUEST_REJECTED_COLLECTION -> {
                            AnalyticsTracker.logEvent("Noti_fastag_rejected_collection")
                        }
                        LocoNotification.TOLL_PAID_SINGLE -> {
                            AnalyticsTracker.logEvent("Noti_toll_transaction_single")
                        }
                        LocoNotification.TOLL_PAID_COLLECTION -> {
                            AnalyticsTracker.logEvent("Noti_toll_transaction_collection")
                        }
                        LocoNotification.IXLEVIO_WALLET_CREDITED -> {
                            AnalyticsTracker.logEvent("Noti_wallet_credited")
                        }
                        LocoNotification.WALLET_BALANCE_LOW -> {
                            AnalyticsTracker.logEvent("Noti_wallet_balance_low")
                        }
                        else -> Unit
                    }
                }
            }
        }

        //Log notification opened event
        fun logNotificationOpenedEvent(intent: Intent?) {
            // Uses the title extra under the key that showPushNotification writes, or the default
            // title from AnalyticsKeys when the intent or the extra is null.
            val notificationTitle =
                intent?.getStringExtra(AnalyticsKeys.notificationTitleKey())
                    ?: AnalyticsKeys.defaultNotificationTitle()
            val eventName = AnalyticsKeys.notificationOpenedEvent()
            val eventProperties = EventProperties()
            eventProperties.put(AnalyticsKeys.notificationTitleKey(), notificationTitle)
            // Sent only to Mixpanel, whereas logAnalyticsForNotif goes through AnalyticsTracker.
            Analytics.track(eventName, eventProperties, Analytics.AnalyticsService.MIXPANEL)
        }
    }


}

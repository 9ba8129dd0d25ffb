/*
 * Reports a Mixpanel click event for adding money, with the outcome turned into a text status
 * label. sendLoadMoneyClick fills EventProperties with a fixed action, the status from
 * getEventValuesFromEnums and the fee, then passes them to Analytics.track. The companion's lazy
 * strings supply the status labels.
 */
package com.ixlevio.dashboard.moneyrequest

import com.ixlevio.analytics3.Analytics
import com.ixlevio.analytics3.AnalyticsKeys
import com.ixlevio.analytics3.EventProperties
import com.ixlevio.addmoney.AddMoneyErrorCode as PgEventType
class PgEvents {
    companion object {
        /**
         * Each label is a lazy val, built on first read and reused after that.
         */
        val VALUE_ENABLED by lazy {
            "enabled"
        }

        val VALUE_DISABLED by lazy {
            "disabled"
        }

        val VALUE_BLOCKED by lazy {
            "blocked"
        }

        val VALUE_FAILED by lazy {
            "failed"
        }

        val VALUE_SUCCESS by lazy {
            "success"
        }

        val VALUE_PROCESSING by lazy {
            "processing"
        }

        val VALUE_TRANSACTION_PROCESSING by lazy {
            "transaction_processing"
        }

        val NO_AMOUNT_ENTERED by lazy {
            "no_amount_entered"
        }

        val AMOUNT_ZERO by lazy {
            "amount_zero"
        }

        val DAILY_LIMIT_EXCEEDED by lazy {
            "daily_limit_breached"
        }

        val PER_TXN_LIMIT_EXCEEDED by lazy {
            "transaction_limit_breached"
        }



        /**
         * enumValue is matched against AddMoneyErrorCode enumvalue numbers, and fee is sent
         * exactly as given.
         */
        fun sendLoadMoneyClick(enumValue: Int, fee: String) {
            val loadTometa = AnalyticsKeys.AnalyticsEvents.loadMoneyClickEvent()
            val loadMoneyProperties = EventProperties()
            loadMoneyProperties.put(AnalyticsKeys.AnalyticsEvents.actionKey(), "Add Money")
            // Status is null when enumValue matches none of the five codes checked below.
            loadMoneyProperties.put(
                AnalyticsKeys.AnalyticsEvents.statusKey(),
                getEventValuesFromEnums(enumValue)
            )
            loadMoneyProperties.put(AnalyticsKeys.AnalyticsEvents.feeKey(), fee)
            Analytics.track(
                loadTometa,
                loadMoneyProperties,
                Analytics.AnalyticsService.MIXPANEL
            )
        }

        /**
         * Maps a payment event type value to its analytics label, or null if it has none.
         */
        private fun getEventValuesFromEnums(enumValue: Int): String? {
            // Checks run in this order and the first match wins. For example, a value equal to
            // DAILY_LIMIT_EXCEEDED.enumvalue returns "daily_limit_breached", which differs from
            // the constant's name.
            if (enumValue == PgEventType.NO_AMOUNT_ENTERED.enumvalue) {
                return NO_AMOUNT_ENTERED
            } else if (enumValue == PgEventType.AMOUNT_ZERO.enumvalue) {
                return AMOUNT_ZERO
            } else if (enumValue == PgEventType.DAILY_LIMIT_EXCEEDED.enumvalue) {
                return DAILY_LIMIT_EXCEEDED
            } else if (enumValue == PgEventType.PER_TXN_LIMIT_EXCEEDED.enumvalue) {
                return PER_TXN_LIMIT_EXCEEDED
            } else if (enumValue == PgEventType.ADD_MONEY_SUCCESS.enumvalue) {
                return VALUE_SUCCESS
            }
            // Any unmatched value gets no label.
            return null
        }
    }
}

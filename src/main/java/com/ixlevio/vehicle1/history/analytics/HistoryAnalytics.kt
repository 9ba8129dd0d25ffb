/*
 * Sends History screen analytics events to Mixpanel, each tagged with the screen key set to
 * "History". The helpers build a fresh EventProperties; trackEventWithValue routes through
 * trackEventWithProperties, while trackEvent adds the tag and calls Analytics.track itself.
 */
package com.ixlevio.vehicle1.history.analytics

import com.ixlevio.analytics3.Analytics
import com.ixlevio.analytics3.Analytics.AnalyticsService
import com.ixlevio.analytics3.AnalyticsKeys
import com.ixlevio.analytics3.EventProperties

object HistoryAnalytics {

    fun trackEventWithValue(eventName: String, key: String, value: String?) {
        EventProperties().apply {
            put(key, value)
            trackEventWithProperties(eventName, this)
        }
    }

    fun trackEvent(eventName: String) {
        EventProperties().apply {
            this.put(AnalyticsKeys.AnalyticsEvents.screenKey(), "History")
            Analytics.track(eventName, this, AnalyticsService.MIXPANEL)
        }
    }


    fun trackEventWithProperties(eventName: String, properties: EventProperties) {
        // Writes into the caller's own properties object, which keeps this entry after the call.
        properties.put(AnalyticsKeys.AnalyticsEvents.screenKey(), "History")

        Analytics.track(
                eventName, properties,
                AnalyticsService.MIXPANEL
        )
    }
}

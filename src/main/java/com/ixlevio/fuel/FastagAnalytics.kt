/*
 * Sends FASTag events and actions to Mixpanel through Analytics.track, each tagged with the screen
 * Fastag Detail. The two methods differ only in the event name and the key the value is stored
 * under.
 */
package com.ixlevio.fuel

import com.ixlevio.analytics3.Analytics
import com.ixlevio.core.analytics.AnalyticsEvents
import com.ixlevio.analytics3.EventProperties

object FastagAnalytics {

    fun logEvent(value: String?) {
        Analytics.track(AnalyticsEvents.fastagEvent, EventProperties().apply {
            put(AnalyticsEvents.fastagEventKey, value)
            put(AnalyticsEvents.screenKey, "Fastag Detail")
        }, Analytics.AnalyticsService.MIXPANEL)
    }

    fun logAction(value: String?) {
        Analytics.track(AnalyticsEvents.fastagAction, EventProperties().apply {
            put(AnalyticsEvents.fastagActionKey, value)
            put(AnalyticsEvents.screenKey, "Fastag Detail")
        }, Analytics.AnalyticsService.MIXPANEL)
    }
}

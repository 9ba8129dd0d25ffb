/*
 * Sends passbook-screen analytics events to Mixpanel. Each method builds a fresh EventProperties,
 * tags it with the same screen value, adds any property specific to the event and passes it to
 * Analytics.track. The methods share no state, so they can be called in any order.
 */
package com.ixlevio.passbook.analytics

import com.ixlevio.analytics3.Analytics
import com.ixlevio.core.analytics.AnalyticsEvents
import com.ixlevio.analytics3.EventProperties

object PassbookAnalytics {

    fun trackEvent(eventName: String) {
        val eventProperties = EventProperties()
        eventProperties.put(AnalyticsEvents.screenKey(), "Wallet Passbook")
        Analytics.track(eventName, eventProperties, Analytics.AnalyticsService.MIXPANEL)
    }

    fun trackFilterSelected(filter: String?) {
        val eventName = AnalyticsEvents.filterSelectedEvent()
        val eventProperties = EventProperties()
        eventProperties.put(AnalyticsEvents.screenKey(), "Wallet Passbook")
        // The nullable filter is put as given, so a null selection still reaches the event
        // properties.
        eventProperties.put(AnalyticsEvents.filterKey(), filter)
        Analytics.track(eventName, eventProperties, Analytics.AnalyticsService.MIXPANEL)
    }

    fun trackFiltersApplied(filters: ArrayList<String>) {
        val eventName = AnalyticsEvents.filtersAppliedEvent()
        val eventProperties = EventProperties()
        eventProperties.put(AnalyticsEvents.screenKey(), "Wallet Passbook")
        // The whole list is stored under one key rather than one entry per filter.
        eventProperties.put(AnalyticsEvents.filtersKey(), filters)
        Analytics.track(eventName, eventProperties, Analytics.AnalyticsService.MIXPANEL)
    }

}

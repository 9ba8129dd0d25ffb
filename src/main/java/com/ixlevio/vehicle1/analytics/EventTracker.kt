/*
 * Sends analytics events to the Mixpanel service via Analytics.track. Each method fills an
 * EventProperties object with the primary key, and for some a category or detail entry, then makes
 * one track call. The object holds no state, so its methods can be called in any order.
 */
package com.ixlevio.vehicle1.analytics

import com.ixlevio.analytics3.Analytics
import com.ixlevio.analytics3.AnalyticsKeys
import com.ixlevio.analytics3.EventProperties

object EventTracker {

    /**
     * Writes the primary key into the given properties, so an object passed in by the caller is
     * changed by this call; leaving it out uses a fresh empty one.
     */
    fun trackEventWithProperties(
        eventName: String,
        value: String?,
        properties: EventProperties = EventProperties()
    ) {
        properties.put(AnalyticsKeys.primaryKey(), value)
        Analytics.track(eventName, properties, Analytics.AnalyticsService.MIXPANEL)
    }

    fun trackSessionEvent(sessionId: String?, eventCategory: String?) {
        val eventName: String = AnalyticsKeys.sessionEventName()
        val properties = EventProperties()
        properties.put(AnalyticsKeys.categoryKey(), eventCategory)
        properties.put(AnalyticsKeys.primaryKey(), sessionId)
        Analytics.track(eventName, properties, Analytics.AnalyticsService.MIXPANEL)
    }

    fun trackEvent(eventName: String, key: String?) {
        val properties = EventProperties()
        properties.put(AnalyticsKeys.primaryKey(), key)
        Analytics.track(eventName, properties, Analytics.AnalyticsService.MIXPANEL)
    }

    fun trackEventWithDetail(eventName: String, key: String?, detail: String?) {
        val properties = EventProperties()
        properties.put(AnalyticsKeys.detailKey(), detail)
        properties.put(AnalyticsKeys.primaryKey(), key)
        Analytics.track(eventName, properties, Analytics.AnalyticsService.MIXPANEL)
    }

    /**
     * Stores value under the category key and key under the primary key, under a fixed event name.
     */
    fun trackDefaultEvent(key: String?, value: String?) {
        val eventName: String = AnalyticsKeys.defaultEventName()
        val properties = EventProperties()
        properties.put(AnalyticsKeys.categoryKey(), value)
        properties.put(AnalyticsKeys.primaryKey(), key)
        Analytics.track(eventName, properties, Analytics.AnalyticsService.MIXPANEL)
    }

}

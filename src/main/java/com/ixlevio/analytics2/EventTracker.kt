/*
 * Sends onboarding analytics events to the Mixpanel service through Analytics.track. The timed
 * events each build a fresh EventProperties holding the caller's ref and the duration in
 * milliseconds, plus a vehicle type or language where the event has one. The click events go
 * through sendEvent, which sends the event name with no properties at all.
 */
package com.ixlevio.analytics2

import com.ixlevio.analytics3.Analytics
import com.ixlevio.core.analytics.AnalyticsEvents
import com.ixlevio.analytics3.EventProperties

object EventTracker {
    fun trackVehicleTypeSelected(ref: String, type: String, time: Long) {
        val event = AnalyticsEvents.vehicleTypeSelectedEvent()
        val properties = EventProperties()
        properties.put(AnalyticsEvents.keyRef(), ref)
        properties.put(AnalyticsEvents.keyDuration(), time)
        properties.put(AnalyticsEvents.keyVehicleType(), type)
        Analytics.track(event, properties, Analytics.AnalyticsService.MIXPANEL)
    }

    /**
     * Same keys as trackVehicleTypeSelected, but type is nullable here and is put into the
     * properties as given, even when null.
     */
    fun trackFleetSizeSelected(ref: String, type: String?, time: Long) {
        val event = AnalyticsEvents.fleetSizeSelectedEvent()
        val properties = EventProperties()
        properties.put(AnalyticsEvents.keyRef(), ref)
        properties.put(AnalyticsEvents.keyDuration(), time)
        properties.put(AnalyticsEvents.keyVehicleType(), type)
        Analytics.track(event, properties, Analytics.AnalyticsService.MIXPANEL)
    }

    fun trackLanguageChanged(ref: String, language: String, time: Long) {
        val event = AnalyticsEvents.languageChangedEvent()
        val properties = EventProperties()
        properties.put(AnalyticsEvents.keyRef(), ref)
        properties.put(AnalyticsEvents.keyDuration(), time)
        properties.put(AnalyticsEvents.keyLanguage(), language)
        Analytics.track(event, properties, Analytics.AnalyticsService.MIXPANEL)
    }

    fun trackScreenDuration(ref: String, time: Long) {
        val event = AnalyticsEvents.screenDurationEvent()
        val properties = EventProperties()
        properties.put(AnalyticsEvents.keyRef(), ref)
        properties.put(AnalyticsEvents.keyDuration(), time)
        Analytics.track(event, properties, Analytics.AnalyticsService.MIXPANEL)
    }

    fun trackNextClicked() {
        sendEvent(AnalyticsEvents.nextClickedEvent())
    }

    fun trackBackClicked() {
        sendEvent(AnalyticsEvents.backClickedEvent())
    }

    fun trackSkipClicked() {
        sendEvent(AnalyticsEvents.skipClickedEvent())
    }

    /**
     * Shared by the three click trackers; properties are null, so only the event name reaches
     * Mixpanel.
     */
    private fun sendEvent(event: String) {
        Analytics.track(event, null, Analytics.AnalyticsService.MIXPANEL)
    }
}

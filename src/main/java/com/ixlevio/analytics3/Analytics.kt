/*
 * Dispatches analytics calls to the service the caller names: for MIXPANEL each method turns its
 * EventProperties into a JSONObject with toJson and hands it, or the plain value, to
 * MixpanelTracker. The object also keeps one process-wide trackingId. It starts at the default id
 * from AnalyticsEvents and can be replaced through setTrackingId or by
 * EventLogger.trackPendingDeeplink. Callers such as EventLogger build the properties first and
 * choose the service on each call.
 */
package com.ixlevio.analytics3

import com.ixlevio.analytics3.AnalyticsKeys.AnalyticsEvents

object Analytics {
    enum class AnalyticsService {
        MIXPANEL, FIREBASE
    }

    /**
     * The property accessors are renamed because their default JVM names would be getTrackingId
     * and setTrackingId, which would clash with the explicit static functions below. Java callers
     * use those static functions, while Kotlin reads and writes the property directly.
     */
    @get:JvmName("trackingIdValue")
    @set:JvmName("trackingIdValue")
    var trackingId: String = AnalyticsEvents.defaultTrackingId()

    @JvmStatic
    fun getTrackingId(): String = trackingId

    @JvmStatic
    fun setTrackingId(id: String) {
        trackingId = id
    }

    fun registerSuperProperties(
        eventProperties: EventProperties,
        analyticsService: AnalyticsService,
    ) {
        when (analyticsService) {
            AnalyticsService.MIXPANEL -> {
                MixpanelTracker.registerSuperProperties(
                    eventProperties.toJson()
                )
            }
            AnalyticsService.FIREBASE -> {
            }
        }
    }

    fun registerSuperPropertiesOnce(
        eventProperties: EventProperties,
        analyticsService: AnalyticsService,
    ) {
        when (analyticsService) {
            AnalyticsService.MIXPANEL -> {
                MixpanelTracker.registerSuperPropertiesOnce(
                    eventProperties.toJson()
                )
            }
            AnalyticsService.FIREBASE -> {
            }
        }
    }

    fun track(
        eventName: String,
        properties: EventProperties?,
        analyticsService: AnalyticsService,
    ) {
        when (analyticsService) {
            AnalyticsService.MIXPANEL -> {
                // Null properties are passed on as a null JSON object rather than an empty one.
                MixpanelTracker.track(
                    eventName, properties?.toJson()
                )
            }
            AnalyticsService.FIREBASE -> {
            }
        }
    }

    fun setUserProperty(
        name: String?,
        value: Boolean,
        analyticsService: AnalyticsService,
    ) {
        when (analyticsService) {
            AnalyticsService.MIXPANEL -> {
                // A null property name is replaced with the AnalyticsEvents missing-value
                // placeholder, the same one EventProperties stores for null strings.
                MixpanelTracker.setUserProperty(
                    name ?: AnalyticsEvents.missingValue(), value
                )
            }
            AnalyticsService.FIREBASE -> {
            }
        }
    }

    fun identify(
        value: String?,
        analyticsService: AnalyticsService,
    ) {
        when (analyticsService) {
            AnalyticsService.MIXPANEL -> {
                MixpanelTracker.identify(
                    value
                )
            }
            AnalyticsService.FIREBASE -> {
            }
        }
    }

    fun getDistinctId(
        analyticsService: AnalyticsService,
    ): String? = when (analyticsService) {
        AnalyticsService.MIXPANEL -> MixpanelTracker.getDistinctId()
        AnalyticsService.FIREBASE -> null
    }
}

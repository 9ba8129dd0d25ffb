/*
 * One shared instance sends each event to the app's analytics tracker with a single property,
 * value, which may be null, and to the one service named in the call.
 */
package com.ixlevio.tracking.analytics

import com.ixlevio.analytics3.Analytics.AnalyticsService
import com.ixlevio.analytics3.EventProperties
import com.ixlevio.analytics3.Analytics as AppAnalytics

/**
 * Tracks an event carrying a single value (as property "value").
 */
class Analytics private constructor() {

    fun track(eventName: String, value: String?) {
        AppAnalytics.track(eventName, EventProperties().put("value", value), AnalyticsService.MIXPANEL)
    }

    companion object {
        @JvmField
        val instance = Analytics()
    }
}

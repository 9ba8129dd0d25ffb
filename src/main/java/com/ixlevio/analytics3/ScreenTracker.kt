/*
 * lastScreenName starts at "Unknown" and is stored here, whereas trackingId stores nothing here
 * and reads and writes straight through to Analytics.
 */
package com.ixlevio.analytics3

/**
 * The screen that was last reported, and the current tracking id, which is the one Analytics keeps.
 */
object ScreenTracker {

    var lastScreenName: String = AnalyticsKeys.AnalyticsEvents.defaultTrackingId()

    var trackingId: String
        get() = Analytics.trackingId
        set(value) {
            Analytics.trackingId = value
        }
}

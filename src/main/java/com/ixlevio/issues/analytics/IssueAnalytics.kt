/*
 * Routes report-an-issue events and their properties to EventLogger.
 */
package com.ixlevio.issues.analytics

import com.ixlevio.analytics3.AnalyticsKeys
import com.ixlevio.analytics3.EventLogger
import com.ixlevio.analytics3.EventProperties

/**
 * Analytics of the report-an-issue screens.
 */
object IssueAnalytics {

    /**
     * Sends any event name; track is the shortcut for the submit event.
     */
    fun trackEvent(eventName: String, properties: EventProperties) {
        EventLogger.trackWithProperties(eventName, properties)
    }

    /** Tracks the issue-submit flow event with the given properties. */
    fun track(properties: EventProperties) {
        trackEvent(AnalyticsKeys.AnalyticsEvents.issueSubmitEvent, properties)
    }
}

/*
 * Sends in-app notification analytics to Mixpanel: one event for a button click and one for a
 * view. Both events are tagged with the screen, the campaign and a type derived from the maximum
 * visibility value.
 */
package com.ixlevio.notification

import com.ixlevio.analytics3.Analytics
import com.ixlevio.analytics3.AnalyticsKeys
import com.ixlevio.analytics3.EventProperties

object InAppNotifEvents {
    fun buttonClickEvent(
        buttonName: String?,
        campaignName: String?,
        timeElapsed: Long,
        maxTimesScreenVisiblity: Long,
        screen: String
    ) {

        val type = getType(maxTimesScreenVisiblity)

        Analytics.track(
            AnalyticsKeys.AnalyticsEvents.buttonClickEventName(),
            EventProperties().apply {
                put(
                    AnalyticsKeys.AnalyticsEvents.buttonNameKey(),
                    buttonName
                )
                put(AnalyticsKeys.AnalyticsEvents.screenNameKey(), screen)
                put(AnalyticsKeys.AnalyticsEvents.campaignNameKey(), campaignName)
                // timeElapsed is passed through unchanged. The fragment computes it from
                // InAppNotificationManager.lastUpdated.
                put(AnalyticsKeys.AnalyticsEvents.timeElapsedKey(), timeElapsed)
                put(AnalyticsKeys.AnalyticsEvents.typeKey(), type)
            },
            Analytics.AnalyticsService.MIXPANEL
        )
    }

    fun logInAppNotifViewEvent(
        timerVal: Long,
        maxTimesScreenVisiblity: Long,
        campaignName: String?,
        screen: String
    ) {

        val type = getType(maxTimesScreenVisiblity)

        Analytics.track(
            AnalyticsKeys.AnalyticsEvents.viewEventName(),
            EventProperties().apply {
                put(
                    AnalyticsKeys.AnalyticsEvents.screenNameKey(),
                    screen
                )
                put(AnalyticsKeys.AnalyticsEvents.campaignNameKey(), campaignName)
                // The view event carries the raw maximum visibility value as well as the type
                // derived from it, while the click event carries only the type.
                put(AnalyticsKeys.AnalyticsEvents.maxTimesKey(), maxTimesScreenVisiblity)
                put(AnalyticsKeys.AnalyticsEvents.typeKey(), type)
                put(AnalyticsKeys.AnalyticsEvents.timeKey(), timerVal)
            },
            Analytics.AnalyticsService.MIXPANEL
        )
    }

    /**
     * A value of 0 gives optional. Any other value, including a negative one, gives forced, so 5
     * gives forced.
     */
    private fun getType(maxTimesScreenVisiblity: Long): String {
        return if (maxTimesScreenVisiblity == 0L) "optional" else "forced"
    }
}

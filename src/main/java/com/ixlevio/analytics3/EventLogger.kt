/*
 * Offers shorthand tracking helpers. Each builds a fresh or given EventProperties under fixed
 * AnalyticsEvents keys and sends it through Analytics.track to MIXPANEL, so the helpers differ in
 * event name and in which argument lands under which key. Null string arguments reach
 * EventProperties.put, which stores the missing-value placeholder instead of dropping the key.
 * trackPendingDeeplink sends no event; it only switches Analytics.trackingId.
 */
package com.ixlevio.analytics3

import com.ixlevio.analytics3.AnalyticsKeys.AnalyticsEvents

import com.ixlevio.prefs.SharedPrefs
import com.ixlevio.notification.LocoNotificationManager

class EventLogger {
    companion object {
        fun trackSimple(eventName: String?) {
            Analytics.track(
                AnalyticsEvents.simpleEvent(),
                EventProperties().put(AnalyticsEvents.screenKey(), eventName),
                Analytics.AnalyticsService.MIXPANEL
            )
        }

        fun trackEvent(screenName: String?) {
            Analytics.track(
                AnalyticsEvents.screenViewEvent(),
                EventProperties().put(AnalyticsEvents.screenKey(), screenName),
                Analytics.AnalyticsService.MIXPANEL
            )
        }

        fun trackWithScreen(screenName: String?, eventName: String?) {
            Analytics.track(
                AnalyticsEvents.screenActionEvent(),
                EventProperties().put(AnalyticsEvents.screenKey(), screenName).put(AnalyticsEvents.valueKey(), eventName),
                Analytics.AnalyticsService.MIXPANEL
            )
        }

        /**
         * The arguments are shifted: screenName is stored as the parent screen, eventName as the
         * screen, and subType under the sub-type key.
         */
        fun trackWithParams(screenName: String?, subType: String?, eventName: String?) {
            Analytics.track(
                AnalyticsEvents.paramsEvent(),
                EventProperties().put(AnalyticsEvents.parentScreenKey(), screenName).put(AnalyticsEvents.screenKey(), eventName)
                    .put(AnalyticsEvents.subTypeKey(), subType),
                Analytics.AnalyticsService.MIXPANEL
            )
        }

        /**
         * A name containing a space is trimmed and its spaces become underscores, so " Buy Now"
         * becomes "Buy_Now"; a name without a space passes unchanged. When the caller passes a
         * properties object, the parent screen is put into that same object, so the caller's
         * object is changed too.
         */
        fun trackWithPropertiesAndScreen(eventName: String, parentScreen: String?, properties: EventProperties?) {
            Analytics.track(
                if (eventName.contains(" ")) eventName.trim().replace(" ", "_") else eventName,
                (properties ?: EventProperties()).put(AnalyticsEvents.parentScreenKey(), parentScreen),
                Analytics.AnalyticsService.MIXPANEL
            )
        }

        fun trackWithProperties(eventName: String, properties: EventProperties) {
            Analytics.track(
                eventName,
                properties,
                Analytics.AnalyticsService.MIXPANEL
            )
        }

        /**
         * The deeplink tracking id is chosen while a pending deeplink is stored, else the default
         * one, and is set as Analytics.trackingId.
         */
        fun trackPendingDeeplink() {
            Analytics.trackingId = if (SharedPrefs.getDefault().contains(LocoNotificationManager.KEY_PENDING_DEEPLINK)) AnalyticsEvents.deeplinkTrackingId() else AnalyticsEvents.defaultTrackingId()
        }

        /**
         * The name is normalised as in trackWithPropertiesAndScreen. Unlike put, a null value here
         * leaves the key out entirely instead of storing the placeholder; inside run, this is the
         * value string and this@apply is the properties object.
         */
        fun trackWithKey(eventName: String, parentScreen: String?, key: String, value: String?) {
            Analytics.track(
                if (eventName.contains(" ")) eventName.trim().replace(" ", "_") else eventName,
                EventProperties().put(AnalyticsEvents.parentScreenKey(), parentScreen).apply {
                    value?.run { this@apply.put(key, this) }
                },
                Analytics.AnalyticsService.MIXPANEL
            )
        }

        /**
         * The key goes under the name key and the value under the value key, each replaced by the
         * placeholder when null.
         */
        fun trackKeyed(key: String?, value: String?) {
            Analytics.track(
                AnalyticsEvents.keyedEvent(),
                EventProperties().put(AnalyticsEvents.nameKey(), key).put(AnalyticsEvents.valueKey(), value),
                Analytics.AnalyticsService.MIXPANEL
            )
        }

        /**
         * Despite the parameter names, key is stored as the screen and value as the sub-type.
         */
        fun trackPair(key: String?, value: String?) {
            Analytics.track(
                AnalyticsEvents.pairEvent(),
                EventProperties().put(AnalyticsEvents.screenKey(), key).put(AnalyticsEvents.subTypeKey(), value),
                Analytics.AnalyticsService.MIXPANEL
            )
        }

        /**
         * A service popup's event, named by its request type, with the request id and extra data
         * it was opened with.
         */
        fun logEvent(requestId: String?, requestType: String, extraData: String?) {
            // requestType is used as the event name exactly as given, with no space normalisation.
            Analytics.track(
                requestType,
                EventProperties().put(AnalyticsEvents.requestIdKey(), requestId).put(AnalyticsEvents.extraDataKey(), extraData),
                Analytics.AnalyticsService.MIXPANEL
            )
        }

        fun trackScreen(eventName: String, screen: String) {
            Analytics.track(
                eventName,
                EventProperties().put(AnalyticsEvents.screenKey(), screen),
                Analytics.AnalyticsService.MIXPANEL
            )
        }
    }
}

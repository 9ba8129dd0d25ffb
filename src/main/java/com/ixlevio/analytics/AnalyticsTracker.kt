/*
 * Sends analytics events, each one an event name plus an EventProperties map that always holds a
 * screen-name entry, to Analytics.track with the MIXPANEL service. The nested objects group the
 * calls by area: most build their own properties with one or two extra fields, while the start,
 * stop, update, delete, view, search and share calls go through logEvent and carry only the screen
 * entry. No state is kept between calls, so callers may use them in any order.
 */
package com.ixlevio.analytics

import com.ixlevio.analytics3.Analytics
import com.ixlevio.analytics3.Analytics.AnalyticsService
import com.ixlevio.analytics3.AnalyticsKeys
import com.ixlevio.analytics3.EventProperties

object AnalyticsTracker {

    /**
     * Callers may pass prebuilt properties to send extra fields; when they do, that same instance
     * is used rather than a copy, so the screen entry is put into the caller's object before it is
     * tracked.
     */
    fun logEvent(
        eventName: String,
        screenName: String?,
        eventProperties: EventProperties? = null
    ) {
        val properties: EventProperties = eventProperties ?: EventProperties()
        // screenName is put as given, null included, so the screen entry is always set even when
        // the screen is unknown.
        properties.put(AnalyticsKeys.AnalyticsEvents.screenKey(), screenName)
        Analytics.track(eventName, properties, AnalyticsService.MIXPANEL)
    }

    /**
     * Screen-level events; the first three calls add a single label, type or value field, and the
     * rest reuse logEvent with a fixed event name.
     */
    object ScreenTracker {
        fun trackWithLabel(screenName: String?, label: String?) {
            val properties = EventProperties()
            properties.put(AnalyticsKeys.AnalyticsEvents.labelKey(), label)
            properties.put(AnalyticsKeys.AnalyticsEvents.screenKey(), screenName)
            Analytics.track(AnalyticsKeys.AnalyticsEvents.labelEvent(), properties, AnalyticsService.MIXPANEL)
        }

        fun trackWithType(screenName: String?, type: String?) {
            val properties = EventProperties()
            properties.put(AnalyticsKeys.AnalyticsEvents.typeKey(), type)
            properties.put(AnalyticsKeys.AnalyticsEvents.screenKey(), screenName)
            Analytics.track(AnalyticsKeys.AnalyticsEvents.typeEvent(), properties, AnalyticsService.MIXPANEL)
        }

        /**
         * value is nullable here, unlike the non-null count used by trackCountedEvent and
         * ActionTracker.trackCount.
         */
        fun trackValue(screenName: String?, value: Int?) {
            val properties = EventProperties()
            properties.put(AnalyticsKeys.AnalyticsEvents.valueKey(), value)
            properties.put(AnalyticsKeys.AnalyticsEvents.screenKey(), screenName)
            Analytics.track(AnalyticsKeys.AnalyticsEvents.valueEvent(), properties, AnalyticsService.MIXPANEL)
        }

        fun trackStart(screenName: String?) {
            logEvent(AnalyticsKeys.AnalyticsEvents.startEvent(), screenName)
        }

        fun trackStop(screenName: String?) {
            logEvent(AnalyticsKeys.AnalyticsEvents.stopEvent(), screenName)
        }

        fun trackUpdate(screenName: String?) {
            logEvent(AnalyticsKeys.AnalyticsEvents.updateEvent(), screenName)
        }

        fun trackDelete(screenName: String?) {
            logEvent(AnalyticsKeys.AnalyticsEvents.deleteEvent(), screenName)
        }

        fun trackView(screenName: String?) {
            logEvent(AnalyticsKeys.AnalyticsEvents.viewEvent(), screenName)
        }

        fun trackSearch(screenName: String?) {
            logEvent(AnalyticsKeys.AnalyticsEvents.searchEvent(), screenName)
        }

        fun trackShare(screenName: String?) {
            logEvent(AnalyticsKeys.AnalyticsEvents.shareEvent(), screenName)
        }

        /**
         * Sends three fields at once, for example count 3, the action text and the screen, under
         * the single counted event name.
         */
        fun trackCountedEvent(screenName: String?, count: Int, action: String?) {
            val eventProperties = EventProperties()
            eventProperties.put(AnalyticsKeys.AnalyticsEvents.countKey(), count)
            eventProperties.put(AnalyticsKeys.AnalyticsEvents.actionKey(), action)
            eventProperties.put(AnalyticsKeys.AnalyticsEvents.screenKey(), screenName)
            Analytics.track(AnalyticsKeys.AnalyticsEvents.countedEvent(), eventProperties, AnalyticsService.MIXPANEL)
        }

        /**
         * This is the only call that takes a non-null screen; tab may be null.
         */
        fun trackScreen(screen: String, tab: String?) {
            val eventProperties = EventProperties()
            eventProperties.put(AnalyticsKeys.AnalyticsEvents.screenKey(), screen)
            eventProperties.put(AnalyticsKeys.AnalyticsEvents.tabKey(), tab)
            Analytics.track(AnalyticsKeys.AnalyticsEvents.screenEvent(), eventProperties, AnalyticsService.MIXPANEL)
        }
    }

    /**
     * trackSimple sends only the screen entry, the same payload logEvent would build, but builds
     * it inline under the profile event name.
     */
    object ProfileTracker {
        fun trackSimple(screenName: String?) {
            val properties = EventProperties()
            properties.put(AnalyticsKeys.AnalyticsEvents.screenKey(), screenName)
            Analytics.track(AnalyticsKeys.AnalyticsEvents.profileEvent(), properties, AnalyticsService.MIXPANEL)
        }

        fun trackDetail(screenName: String?, detail: String?) {
            val properties = EventProperties()
            properties.put(AnalyticsKeys.AnalyticsEvents.detailKey(), detail)
            properties.put(AnalyticsKeys.AnalyticsEvents.screenKey(), screenName)
            Analytics.track(AnalyticsKeys.AnalyticsEvents.profileDetailEvent(), properties, AnalyticsService.MIXPANEL)
        }
    }

    /**
     * Report events, each adding one field alongside the screen entry.
     */
    object ReportTracker {
        fun trackLabel(screenName: String?, label: String?) {
            val properties = EventProperties()
            properties.put(AnalyticsKeys.AnalyticsEvents.valueKey(), label)
            properties.put(AnalyticsKeys.AnalyticsEvents.screenKey(), screenName)
            Analytics.track(AnalyticsKeys.AnalyticsEvents.reportLabelEvent(), properties, AnalyticsService.MIXPANEL)
        }

        fun trackKind(screenName: String?, kind: String?) {
            val properties = EventProperties()
            properties.put(AnalyticsKeys.AnalyticsEvents.kindKey(), kind)
            properties.put(AnalyticsKeys.AnalyticsEvents.screenKey(), screenName)
            Analytics.track(AnalyticsKeys.AnalyticsEvents.reportKindEvent(), properties, AnalyticsService.MIXPANEL)
        }
    }

    /**
     * trackEvent sends just the screen entry; trackCount adds a non-null count under the same
     * count key used by trackCountedEvent.
     */
    object ActionTracker {
        fun trackEvent(screenName: String?) {
            val properties = EventProperties()
            properties.put(AnalyticsKeys.AnalyticsEvents.screenKey(), screenName)
            Analytics.track(AnalyticsKeys.AnalyticsEvents.actionEvent(), properties, AnalyticsService.MIXPANEL)
        }

        fun trackCount(screenName: String?, count: Int) {
            val properties = EventProperties()
            properties.put(AnalyticsKeys.AnalyticsEvents.countKey(), count)
            properties.put(AnalyticsKeys.AnalyticsEvents.screenKey(), screenName)
            Analytics.track(AnalyticsKeys.AnalyticsEvents.actionCountEvent(), properties, AnalyticsService.MIXPANEL)
        }
    }

}

/*
 * Each public method builds an EventProperties, or none, and hands it to the private send, so
 * methods differ only in the event name and the AnalyticsKeys they fill. @JvmStatic lets Java call
 * them as AnalyticsTracker.logEvent(...). Several are interchangeable: logEvent and trackEvent
 * with a Bundle send the same thing, as do track and logEvent given only a name. setUserProperties
 * alone registers super properties instead of tracking an event.
 */
package com.ixlevio.analytics3

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.ixlevio.analytics3.Analytics.AnalyticsService
import com.ixlevio.analytics3.AnalyticsKeys.AnalyticsEvents

/**
 * Static event logger for screens written in the bundle style; every event goes to Mixpanel
 * through Analytics, with the bundle's entries as its properties.
 */
object AnalyticsTracker {

    /**
     * The single exit point; every event leaves through this call.
     */
    private fun send(eventName: String, properties: EventProperties?) {
        Analytics.track(eventName, properties, AnalyticsService.MIXPANEL)
    }

    /**
     * Copies each bundle entry as a property. Int, Long and Boolean keep their type, other values
     * such as a Double or a String are sent as their toString() text (2.5 becomes "2.5"), and a
     * null value is put as null. A null bundle gives an empty EventProperties, not null.
     */
    private fun toProperties(bundle: Bundle?): EventProperties {
        val properties = EventProperties()
        bundle?.keySet()?.forEach { key ->
            when (val value = bundle.get(key)) {
                is Int -> properties.put(key, value)
                is Long -> properties.put(key, value)
                is Boolean -> properties.put(key, value)
                else -> properties.put(key, value?.toString())
            }
        }
        return properties
    }

    @JvmStatic
    fun logEvent(eventName: String) {
        // Sends null properties, whereas logEvent(name, null) sends an empty EventProperties.
        send(eventName, null)
    }

    @JvmStatic
    fun logEvent(eventName: String, bundle: Bundle?) {
        send(eventName, toProperties(bundle))
    }

    @JvmStatic
    fun trackEvent(eventName: CharSequence?) {
        // A null name falls back to "Event".
        send(eventName?.toString() ?: AnalyticsKeys.defaultEventName(), null)
    }

    @JvmStatic
    fun trackEvent(eventName: String, bundle: Bundle?) {
        send(eventName, toProperties(bundle))
    }

    @JvmStatic
    fun trackEvent(category: String, action: String?) {
        // The category becomes the event name and the action goes under "action", null included.
        send(category, EventProperties().put(AnalyticsEvents.actionKey(), action))
    }

    @JvmStatic
    fun trackEvent(category: String, action: String?, count: Int) {
        send(category, EventProperties()
                .put(AnalyticsEvents.actionKey(), action)
                .put(AnalyticsEvents.countKey(), count))
    }

    @JvmStatic
    fun trackClick(buttonName: String) {
        send(AnalyticsEvents.buttonClickEventName(),
                EventProperties().put(AnalyticsEvents.buttonNameKey(), buttonName))
    }

    @JvmStatic
    fun track(eventName: String) {
        send(eventName, null)
    }

    @JvmStatic
    fun track(source: String?, eventName: String) {
        send(eventName, EventProperties().put(AnalyticsEvents.sourceKey, source))
    }

    @JvmStatic
    fun logEventWithFlag(eventName: String, flag: Boolean) {
        // The flag is stored under the key "Search".
        send(eventName, EventProperties().put(AnalyticsEvents.searchEvent(), flag))
    }

    @JvmStatic
    fun logSheetEvent(sheetState: Int, eventName: String) {
        send(eventName, EventProperties().put(AnalyticsEvents.statusKey(), sheetState))
    }

    @JvmStatic
    fun trackTiming(category: String, name: String, millis: Long) {
        // The category is the event name; millis goes under "time" as given.
        send(category, EventProperties()
                .put(AnalyticsEvents.nameKey(), name)
                .put(AnalyticsEvents.timeKey(), millis))
    }

    @JvmStatic
    fun trackScreen(activity: Activity, screenName: String, className: String) {
        // parent_screen is the simple class name of the activity passed in, so it is the activity
        // even when the screen is a fragment.
        send(AnalyticsEvents.screenViewEvent(), EventProperties()
                .put(AnalyticsEvents.screenKey(), screenName)
                .put(AnalyticsEvents.nameKey(), className)
                .put(AnalyticsEvents.parentScreenKey(), activity.javaClass.simpleName))
    }

    @JvmStatic
    fun trackTabSelected(tabName: CharSequence?) {
        send(AnalyticsEvents.screenEvent(),
                EventProperties().put(AnalyticsEvents.tabKey(), tabName?.toString()))
    }

    @JvmStatic
    fun trackWalletRefresh(walletType: Int?) {
        // The screen property is always "Dashboard"; a null walletType is put as null.
        send(AnalyticsEvents.updateEvent(), EventProperties()
                .put(AnalyticsEvents.typeKey(), walletType)
                .put(AnalyticsEvents.screenKey(), "Dashboard"))
    }

    /**
     * Registers the user's profile as super properties, so every later event carries them.
     */
    @JvmStatic
    fun setUserProperties(activity: Activity, entityType: String?, vehicleCount: Int,
                          userName: String?, iconTypeId: Int, context: Context) {
        // Keys come from both objects: entity, name and primary from AnalyticsKeys, and vehicle
        // count, vehicle type and parent screen from AnalyticsEvents. primary holds
        // context.packageName.
        val properties = EventProperties()
                .put(AnalyticsKeys.entityKey(), entityType)
                .put(AnalyticsEvents.vehicleCountKey, vehicleCount)
                .put(AnalyticsKeys.nameKey(), userName)
                .put(AnalyticsEvents.vehicleTypeKey, iconTypeId)
                .put(AnalyticsEvents.parentScreenKey(), activity.javaClass.simpleName)
                .put(AnalyticsKeys.primaryKey(), context.packageName)
        Analytics.registerSuperProperties(properties, AnalyticsService.MIXPANEL)
    }
}

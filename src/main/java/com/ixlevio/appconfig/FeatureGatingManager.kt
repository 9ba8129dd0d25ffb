/*
 * Answers whether a named feature is enabled by looking it up in the list held by a
 * FeatureGatingResponse, shared through one lazily created instance. The list comes from
 * saveEnabledFeatures if it has been called. Otherwise it is read from the persisted prefs entry,
 * and failing that, from a built-in default list. Whichever is found first is cached in memory and
 * used for every later lookup. Injection of sharedPref happens in the constructor, so getInstance
 * must succeed before any save or lookup.
 */
package com.ixlevio.appconfig

import com.ixlevio.component.ComponentFactory
import com.ixlevio.core.store.PrefsStore
import com.ixlevio.landing.dashboard.model.FeatureGatingResponse
import javax.inject.Inject

class FeatureGatingManager {

    @Inject
    lateinit var sharedPref: dagger.Lazy<PrefsStore>

    private var cachedResponse: FeatureGatingResponse? = null
    private var defaultFeatures: List<String>? = null

    init {
        val featureNames = listOf(
            "In_App_Notification",
            "APP_RATING",
            "Card_card_item_Prepaid",
            "Card_card_item_Fuel",
            "TAB_EXPENSE_CARD",
            "MARKET_PLACE_GRID",
            "MARKET_PLACE_BANNER",
            "BANNER",
            "Top Stories"
        )

        ComponentFactory.getInstance()
            .component().inject(this)
    }

    private fun buildDefaultResponse(): FeatureGatingResponse {
        // The default list is built on first need and then reused on every later call.
        if (defaultFeatures == null) {
            defaultFeatures = listOf(
                "onboarding_fleet_info",
                "dashboard_motion_status_chart",
                "general_nearest_asset_locator",
                "settings_support_tickets",
                "manage_reminders",
                "manage_documents",
                "vehicle_eta",
                "vehicle_report_an_issue",

                )
        }

        return FeatureGatingResponse(
            defaultFeatures!!
        )
    }

    companion object {
        private var instance: FeatureGatingManager? = null

        /**
         * The outer null check skips locking once an instance exists. The inner check stops a
         * second thread that also saw null from creating another manager.
         */
        fun getInstance(): FeatureGatingManager = instance ?: synchronized(FeatureGatingManager::class.java) {
            instance ?: FeatureGatingManager().also { this@Companion.instance = it }
        }
    }

    fun saveEnabledFeatures(enabledFeatures: FeatureGatingResponse) {
        // The response is written to prefs before it replaces the cache, so it is what a later
        // process start will read.
        sharedPref.get().putObject(enabledFeatures, "KEY_FEATURE_LIST")
        cachedResponse = enabledFeatures
    }

    fun isFeatureEnabled(featureName: String): Boolean {
        if (cachedResponse == null) {
            cachedResponse =
                sharedPref.get().getObject<FeatureGatingResponse>("KEY_FEATURE_LIST")
        }
        // With nothing persisted, the defaults are cached, and prefs are not read again until
        // saveEnabledFeatures replaces the cache.
        if (cachedResponse == null) {
            cachedResponse = buildDefaultResponse()
        }
        // Names must match exactly, including case; a null feature list gives false.
        return cachedResponse?.featuresList?.contains(featureName) == true
    }

    /**
     * True if any of the four onboarding features is enabled. None of them is in the default list,
     * so with no saved or persisted response this returns false.
     */
    fun isOnboardingEnabled(): Boolean =  isFeatureEnabled("onboarding_gps") || isFeatureEnabled("onboarding_fastags") ||
            isFeatureEnabled("onboarding_savings") || isFeatureEnabled("onboarding_insurance")

}

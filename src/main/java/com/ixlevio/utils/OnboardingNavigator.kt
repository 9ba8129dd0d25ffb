/*
 * Decides which onboarding screen to open after login, if any, using flags from the default and
 * non-deleting preference stores plus feature gates. The checks run in a fixed order: region,
 * language, fleet info, then general onboarding. The first check that applies opens its screen,
 * finishes the calling activity and returns true. A result of false means no onboarding step is
 * pending.
 */
package com.ixlevio.utils

import android.app.Activity
import com.ixlevio.appconfig.FeatureGatingManager
import com.ixlevio.factory.ActivityNavigator
import com.ixlevio.prefs.SharedPrefs

object OnboardingNavigator {

    fun navigateOnboarding(activity: Activity): Boolean {

        val activityNavigator = ActivityNavigator()

        val sharedPrefNonDeleting = SharedPrefs.getNonDeleting()

        val sharedPref = SharedPrefs.getDefault()

        val entityType = sharedPref.getString("entity_type", "")


        val isUpdated = sharedPrefNonDeleting.

            getBoolean("FLEET_INFO_UPLOADED",
            false)

        val isLanguageSelected = sharedPrefNonDeleting.

            getBoolean("language_selected", false)

        val isOnboardingFeatureShown = sharedPrefNonDeleting.

            getBoolean("is_on_boarding_show", false)

        val isRegionShown = sharedPref.getBoolean("IS_REGION_SHOWN", false)

        val isSignup = sharedPref.getBoolean("IS_SIGN_UP", false)

        // Region selection applies only to a sign-up that has not yet seen it. SessionManager must
        // also list more than one region; a null or single-region list falls through to the next
        // check.
        if (FeatureGatingManager.getInstance().isFeatureEnabled("onboarding_select_region")) {
            if (!isRegionShown) {
                if(isSignup){
                    SessionManager.getRegions()?.let {
                        if (it.size > 1) {
                            activityNavigator.openRegionSelection(activity)
                            activity.finish()
                            return true
                        }
                    }
                }
            }
        }

        // Sends India users who have not yet chosen a language to language selection, with "login"
        // as the source.
        if (FeatureGatingManager.getInstance().isFeatureEnabled
                ("onboarding_change_language") &&
            SessionManager.isIndiaUser() && !isLanguageSelected) {
            activityNavigator.openLanguageSelection(activity, "login")
            activity.finish()
            return true
        }
        if (FeatureGatingManager.getInstance().isFeatureEnabled("onboarding_fleet_info")) {
            // Transporter entities, matched in any letter case, are sent to fleet info until
            // FLEET_INFO_UPLOADED is set.
            if (entityType.equals("transporter", true) && !isUpdated) {
                activityNavigator.openFleetInfo(activity, "frag_vehicle_type")
                activity.finish()
                return true
            }
        }

        if (FeatureGatingManager.getInstance().isOnboardingEnabled() && !isOnboardingFeatureShown) {
            activityNavigator.openOnboarding(activity)
            activity.finish()
            return true
        }


        return false
    }
}

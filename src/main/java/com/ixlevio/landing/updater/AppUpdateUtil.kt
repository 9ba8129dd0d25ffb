/*
 * Combines two sources into one decision. The first is the flags saved in the non-deleting
 * SharedPrefs (update_available, force_update, next_version), compared with the installed version
 * code; the second is the AppUpdateInfo that Play returns. handleUpdateInfo picks the immediate,
 * flexible or fallback path and reports it through Listener, and resumeUpdate completes or
 * relaunches a flow already begun. The companion exposes the shared AppUpdateManager, the request
 * codes and the pref keys, which any writer of these prefs must match.
 */
package com.ixlevio.landing.updater

import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.ixlevio.common.application.LocoApplication
import com.ixlevio.prefs.SharedPrefs

/**
 * Decides how to offer an update, from the version state the update check saved in the prefs and
 * from what Play offers: a forced update runs the immediate flow, an optional one the flexible
 * flow, and when Play offers neither the app's own update dialog is shown.
 */
class AppUpdateUtil(private val listener: Listener) {

    interface Listener {
        fun onUpdateRequested()
        fun onUpdateAvailable(appUpdateInfo: AppUpdateInfo)
        fun onFallbackUpdate()
        fun onOptionalUpdate(appUpdateInfo: AppUpdateInfo)
        fun isUpdateStarted(): Boolean
    }

    /**
     * A forced update is always prompted; an optional one until the user chose "later".
     */
    fun shouldPromptUpdate(): Boolean {
        if (!hasAvailableVersions()) return false
        // Example: update_available true, next_version 42, installed 40, force_update false and
        // isUpdateLater set gives false; with force_update true it gives true.
        return getInvalidVersionCode() || !LocoApplication.isUpdateLater
    }

    /**
     * Starts the flow that fits; false when there is nothing to offer.
     */
    fun handleUpdateInfo(appUpdateInfo: AppUpdateInfo): Boolean {
        if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
            // A forced update whose IMMEDIATE flow Play refuses does not try FLEXIBLE; it falls
            // through to the fallback below.
            if (getInvalidVersionCode() && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                listener.onUpdateAvailable(appUpdateInfo)
                return true
            }
            if (!getInvalidVersionCode() && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                listener.onOptionalUpdate(appUpdateInfo)
                return true
            }
        }
        // Reached when Play reports no update or refuses the needed type; the app's own dialog is
        // shown if the prefs still announce a newer version.
        if (hasAvailableVersions()) {
            listener.onFallbackUpdate()
            return true
        }
        return false
    }

    /**
     * Picks up an update left half way: a downloaded flexible update is installed, an immediate
     * one this screen started is resumed.
     */
    fun resumeUpdate(appUpdateInfo: AppUpdateInfo) {
        // Any other state, such as a flexible download still running, leads to no call.
        if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
            listener.onUpdateRequested()
        } else if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS
            && listener.isUpdateStarted()
        ) {
            listener.onUpdateAvailable(appUpdateInfo)
        }
    }

    /**
     * Whether a version newer than the installed one was announced.
     */
    fun hasAvailableVersions(): Boolean {
        val prefs = SharedPrefs.getNonDeleting() ?: return false
        // A missing next_version reads as -1, so the check fails for any installed version code of
        // 0 or more. Once the announced version is installed, the saved flags stop counting.
        val nextVersion = prefs.getInt(getNextVersionKey(), -1)
        return prefs.getBoolean(getUpdateAvailableKey(), false) == true && nextVersion > installedVersionCode()
    }

    /**
     * Whether the installed version may no longer be used, so the update is forced.
     */
    fun getInvalidVersionCode(): Boolean {
        val prefs = SharedPrefs.getNonDeleting() ?: return false
        val nextVersion = prefs.getInt(getNextVersionKey(), -1)
        return prefs.getBoolean(getForceUpdateKey(), false) == true && nextVersion > installedVersionCode()
    }

    /**
     * Reads the int versionCode, deprecated in favour of the long version code, hence the
     * suppression.
     */
    @Suppress("DEPRECATION")
    private fun installedVersionCode(): Int {
        val context = LocoApplication.getAppContext()
        return context.packageManager.getPackageInfo(context.packageName, 0).versionCode
    }

    companion object AppUpdater {
        private const val FLEXIBLE_REQUEST_CODE = 501
        private const val IMMEDIATE_REQUEST_CODE = 502

        /**
         * Fully qualified because the companion object is itself named AppUpdater and would shadow
         * the class.
         */
        fun getAppUpdateManager(): AppUpdateManager =
            com.ixlevio.landing.updater.AppUpdater.getInstance().appUpdateManager

        fun getFlexibleRequestCode(): Int = FLEXIBLE_REQUEST_CODE

        fun getImmediateRequestCode(): Int = IMMEDIATE_REQUEST_CODE

        fun getUpdateAvailableKey(): String = "update_available"

        fun getForceUpdateKey(): String = "force_update"

        fun getNextVersionKey(): String = "next_version"
    }
}

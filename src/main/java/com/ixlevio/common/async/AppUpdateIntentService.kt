/*
 * Checks in the background whether a newer app version exists, stores the reported update state in
 * non-deleting prefs and acts only when that state has changed. A forced update opens the landing
 * screen. Any other update starts AppUpdateActivity in a new task. Injection happens at the start
 * of onHandleWork, and a failed check is ignored.
 */
package com.ixlevio.common.async

import android.content.Intent
import androidx.core.app.JobIntentService
import com.ixlevio.common.activity.AppUpdateActivity
import com.ixlevio.component.ComponentFactory
import com.ixlevio.factory.ActivityNavigator
import com.ixlevio.prefs.SharedPrefs
import com.ixlevio.utils.AppUtils
import com.ixlevio.landing.updater.AppUpdateUtil
import com.ixlevio.landing.updater.UpdateCallback
import com.ixlevio.landing.updater.UpdateRepository
import com.ixlevio.landing.updater.model.UpdateResponse
import javax.inject.Inject

class AppUpdateIntentService : JobIntentService() {

    @Inject
    lateinit var updateHttpApiService: UpdateRepository

    @Inject
    lateinit var activityNavigator: ActivityNavigator

    override fun onHandleWork(intent: Intent) {
        val prefs = SharedPrefs.getNonDeleting()
        // Must run before updateHttpApiService or activityNavigator is touched, because both are
        // lateinit and filled by this injection.
        ComponentFactory.getInstance().getComponent().inject(this)
        val currentVersion = AppUtils.getVersionCode()
        updateHttpApiService.checkForUpdate(currentVersion, object : UpdateCallback<UpdateResponse> {
            override fun onSuccess(response: UpdateResponse) {
                // Work continues only when the server version is higher. For example, with current
                // 40 and next 42 it proceeds; with next 40 it does nothing.
                if (currentVersion < response.nextVersion) {
                    val message =
                            "Available Version: " + response.nextVersion + ", force: " + response.forceUpdate;

                    val savedUpdateAvailable =
                            prefs.getBoolean(AppUpdateUtil.AppUpdater.getUpdateAvailableKey(), false)
                    val savedForceUpdate =
                            prefs.getBoolean(AppUpdateUtil.AppUpdater.getForceUpdateKey(), false)
                    val savedNextVersion =
                            prefs.getInt(AppUpdateUtil.AppUpdater.getNextVersionKey(), -1)
                    val isForceUpdate = response.forceUpdate
                    val isUpdateAvailable = response.updateAvailable
                    val nextVersion = response.nextVersion

                    // Nothing changed since the last stored update state
                    if (nextVersion != null) {
                        // For example, a stored state of 42/false/true and a response of
                        // 42/false/true returns early, so the user is not prompted twice for the
                        // same state.
                        if (savedNextVersion == nextVersion && savedForceUpdate == isForceUpdate && savedUpdateAvailable == isUpdateAvailable) {
                            return
                        }
                    }

                    // The state is saved before launching anything, so a repeat of the same
                    // response is skipped by the check above.
                    prefs.putBoolean(
                            AppUpdateUtil.AppUpdater.getForceUpdateKey(),
                            isForceUpdate
                    )
                    prefs.putBoolean(
                            AppUpdateUtil.AppUpdater.getUpdateAvailableKey(),
                            isUpdateAvailable
                    )
                    prefs.putInt(
                            AppUpdateUtil.AppUpdater.getNextVersionKey(),
                            nextVersion
                    )


                    if (response.forceUpdate) {
                        activityNavigator.openLandingScreen(baseContext)
                    } else {
                        // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from
                        // a service context rather than from an activity.
                        startActivity(Intent(baseContext, AppUpdateActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                    }
                }
            }

            // On failure nothing is stored and nothing is launched.
            override fun onFailure(message: String) {}
        })
    }

}

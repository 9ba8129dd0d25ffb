/*
 * Runs a short-lived update prompt and finishes with a result code that tells the caller how it
 * ended. onCreate builds an AppUpdateUtil around this activity and calls checkForUpdate. That
 * check either shows the legacy dialog or fetches Play Core update info and hands it to
 * AppUpdateUtil. The activity also implements AppUpdateUtil.Listener, and those callbacks start an
 * immediate flow, a flexible flow or the legacy dialog. It finishes with result 1 after the
 * immediate flow returns, 2 on a new intent, and RESULT_CANCELED otherwise. EventBus registration
 * from onStart to onStop lets an "UPDATE_LATER" event close it.
 */
package com.ixlevio.common.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.crashlytics.android.Crashlytics
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.tasks.OnFailureListener
import com.google.android.play.core.tasks.OnSuccessListener
import com.ixlevio.common.application.LocoApplication
import com.ixlevio.utils.AppUtils
import com.ixlevio.landing.updater.AppUpdateDialog
import com.ixlevio.landing.updater.AppUpdateUtil
import com.ixlevio.landing.updater.UpdateEvent
import com.ixlevio.core.events.ActionEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AppUpdateActivity : AppCompatActivity(), AppUpdateUtil.Listener {
    /**
     * Set to true only by onUpdateAvailable (the immediate flow) and back to false by the fallback
     * and optional paths. isUpdateStarted reports it to the listener's caller.
     */
    private var updateStarted: Boolean = false
    private lateinit var appUpdateUtil: AppUpdateUtil

    private fun checkForUpdate() {

        // When no prompt is due, the activity cancels at once, so the caller never waits on an
        // empty screen.
        if (appUpdateUtil.shouldPromptUpdate()) {
            if (AppUtils.shouldUseLegacyUpdate()) {
                showLegacyUpdateDialog()
            } else {

                val appUpdateManager = AppUpdateUtil.AppUpdater.getAppUpdateManager()
                val appUpdateInfoTask = appUpdateManager.getAppUpdateInfo()
                appUpdateInfoTask.addOnSuccessListener(OnSuccessListener<AppUpdateInfo> {
                    // A false return means AppUpdateUtil did not act on the info. Cancelling keeps
                    // the activity from staying open with nothing shown.
                    if (!appUpdateUtil.handleUpdateInfo(it)) {
                        finishCanceled()
                    }
                })

                // If the info request fails, the activity cancels and logs the failure instead of
                // hanging.
                appUpdateInfoTask.addOnFailureListener(OnFailureListener {
                    finishCanceled()
                    Crashlytics.logException(RuntimeException("In App Update Failure : ${it?.message}"))
                })
            }
        } else {
            finishCanceled()
        }
    }

    private fun finishUpdated() {
        // 1 stands apart from RESULT_CANCELED (0) and from the 2 used by finishFromNewIntent, so
        // the caller can tell the outcomes apart.
        setResult(1)
        finish()
    }

    private fun finishFromNewIntent() {
        val resultOk = 2
        setResult(resultOk)
        finish()
    }

    private fun showLegacyUpdateDialog() {
        // These are declared outside the try so the catch log can include them. They stay empty if
        // the exception comes before they are read.
        var finishingText = ""
        var destroyedText = ""
        try {
            finishingText = this.isFinishing.toString()
            destroyedText = this.isDestroyed.toString()
            Crashlytics.logException(RuntimeException("Legacy Update Try: try block"))
            val availableVersionsList = appUpdateUtil.hasAvailableVersions()
            val invalidVersionCode = appUpdateUtil.getInvalidVersionCode()
            AppUpdateDialog.newInstance(availableVersionsList, invalidVersionCode)
                    .show(supportFragmentManager, javaClass.simpleName)
        } catch (exception: Exception) {
            // Any failure while building or showing the dialog cancels the activity.
            Crashlytics.logException(RuntimeException("Legacy Update Catch: catch block ${exception.message}, isFinishing=$finishingText, isDestroyed=$destroyedText"))
            finishCanceled()
        }
    }

    private fun finishCanceled() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    override fun onUpdateRequested() {
        // Posted sticky so a subscriber that registers after this moment still receives the
        // request.
        EventBus.getDefault().postSticky(ActionEvent("DO_UPDATE"))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val message =
                "User action, request: $resultCode" + "result: $resultCode"

        // The flexible flow's return is treated as "update later" whatever resultCode is, and the
        // activity cancels.
        if (requestCode == AppUpdateUtil.AppUpdater.getFlexibleRequestCode()) {
            LocoApplication.isUpdateLater = true
            finishCanceled()
            return
        }

        // The immediate flow's return always counts as updated (result 1), regardless of
        // resultCode.
        if (requestCode == AppUpdateUtil.AppUpdater.getImmediateRequestCode()) {
            finishUpdated()
            return
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        appUpdateUtil = AppUpdateUtil(this)
        checkForUpdate()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        finishFromNewIntent()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the return from an update flow, and gives fresh info to
        // resumeUpdate.
        AppUpdateUtil.AppUpdater.getAppUpdateManager().getAppUpdateInfo()
                .addOnSuccessListener(OnSuccessListener<AppUpdateInfo> { appUpdateUtil.resumeUpdate(it) })
    }


    override fun onStart() {
        super.onStart()
        // Registered only while started; onStop unregisters, so UpdateEvents posted while stopped
        // are not received.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateLaterClick(event: UpdateEvent?) {
        // The safe call ignores a null event. Messages other than "UPDATE_LATER" do nothing.
        if (event?.message == "UPDATE_LATER") {
            LocoApplication.isUpdateLater = true
            finishCanceled()
        }
    }

    override fun onUpdateAvailable(appUpdateInfo: AppUpdateInfo) {
        updateStarted = true
        startUpdateFlow(
                appUpdateInfo,
                AppUpdateType.IMMEDIATE,
                AppUpdateUtil.AppUpdater.getImmediateRequestCode()
        )
    }

    override fun onFallbackUpdate() {
        updateStarted = false
        showLegacyUpdateDialog()
    }

    override fun onOptionalUpdate(appUpdateInfo: AppUpdateInfo) {
        updateStarted = false
        startUpdateFlow(
                appUpdateInfo,
                AppUpdateType.FLEXIBLE,
                AppUpdateUtil.AppUpdater.getFlexibleRequestCode()
        )
    }

    override fun isUpdateStarted(): Boolean {
        return updateStarted
    }

    /**
     * This activity is passed as the host, so the flow's outcome arrives in onActivityResult under
     * requestCode. If the launch throws, the error is logged and the activity cancels.
     */
    private fun startUpdateFlow(
            appUpdateInfo: AppUpdateInfo,
            updateType: Int,
            requestCode: Int
    ) {
        try {
            val message = "Update Started: ${updateType}"
            AppUpdateUtil.AppUpdater.getAppUpdateManager().startUpdateFlowForResult(
                    appUpdateInfo,
                    updateType,
                    this,
                    requestCode
            )
        } catch (e: Exception) {
            Crashlytics.logException(RuntimeException("In App Update Exception : ${e.message}"))
            val message = "Intent Exception: ${e.message}"
            finishCanceled()
        }
    }
}

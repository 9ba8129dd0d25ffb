/*
 * Holds process-wide state for one in-app notification: the notification itself, whether it was
 * shown or dismissed, and a countdown that publishes the remaining seconds through tickLiveData.
 * shouldShowNotification combines the notification's target tabs, the dismissed flag and the
 * feature gate. updateCampaignShown separately keeps a per-campaign showing count in shared prefs.
 * reset clears the flags and the notification so that a later startTimer can begin a new
 * countdown.
 */
package com.ixlevio.appconfig

import android.os.CountDownTimer
import androidx.lifecycle.MutableLiveData
import com.ixlevio.prefs.SharedPrefs
import com.ixlevio.landing.dashboard.model.InAppNotifResponse

object InAppNotificationManager {

    var timerStarted = false

    var notificationShown = false

    val tickLiveData = MutableLiveData<String>()

    var notification: InAppNotifResponse? = null
        set(value) {
            field = value
            // Every assignment refreshes lastUpdated, including the null set by reset.
            lastUpdated = System.currentTimeMillis()
        }

    var dismissed = false

    var lastUpdated: Long = System.currentTimeMillis()
        private set


    fun reset() {
        notificationShown = false
        dismissed = false
        notification = null
        timerStarted = false
    }

    /**
     * Example: with triggerScreens [0, 2], tab 2 can show and tab 1 cannot. A dismissed
     * notification, null triggerScreens or a disabled general_in_app_notif also give false.
     */
    fun shouldShowNotification(tabPosition: Int): Boolean {
        return notification
            ?.takeIf { it.triggerScreens?.contains(tabPosition) == true }
            ?.takeIf { dismissed.not() }
            ?.takeIf { FeatureGatingManager.getInstance().isFeatureEnabled("general_in_app_notif") } != null
    }

    fun startTimer(millis: Long) {
        if (timerStarted.not()) {
            InAppTickTimer(
                millisInFuture = millis,
                countDownInterval = 1000L,
                ).start()
        }
        // The flag is set even when a timer is already running, so only the first call after each
        // reset starts a timer.
        timerStarted = true

    }

    /**
     * Returns whether the campaign may be shown and, if so, counts this showing.
     */
    fun updateCampaignShown(campaignId: Int?, campaignMaxCount: Int?): Boolean {
        var show = false
        val id = SharedPrefs.getDefault().getInt("campaign_id", -1)
        var count = SharedPrefs.getDefault().getInt("campaign_shown", 0)
        // A different campaign id resets the stored count, so the first showing of a new campaign
        // is always allowed and is stored as 1.
        if (id != campaignId) {
            show = true
            SharedPrefs.getDefault().putInt("campaign_id", campaignId ?: -1)
            SharedPrefs.getDefault().putInt("campaign_shown", 0)
            count = 0
        } else if (count < (campaignMaxCount ?: -1)) {
            show = true
        }
        if (show) SharedPrefs.getDefault().putInt("campaign_shown", ++count)
        return show
    }
    /**
     * Countdown timer that posts the remaining seconds to [tickLiveData], and "X" when done.
     */
    class InAppTickTimer(
        millisInFuture: Long,
        countDownInterval: Long,
    ) : CountDownTimer(millisInFuture, countDownInterval) {

        override fun onTick(millisUntilFinished: Long) {
            // Integer division truncates, so 4999 ms posts "4".
            val value = millisUntilFinished / 1000
            tickLiveData.value = value.toString()
        }

        override fun onFinish() {tickLiveData.value = "X" }
    }
}

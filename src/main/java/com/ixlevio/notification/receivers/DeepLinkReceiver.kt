/*
 * Turns a notification tap into an app launch, with the link parked in preferences.
 */
package com.ixlevio.notification.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.ixlevio.notification.LocoNotificationManager
import com.ixlevio.notification.NotificationDataUtil
import com.ixlevio.prefs.SharedPrefs

/**
 * Receives the tap on a push notification: logs the open, keeps the notification's deep link as
 * the pending one and brings the app up from its start screen, which opens the link once the app
 * is ready.
 */
class DeepLinkReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        NotificationDataUtil.logNotificationOpenedEvent(intent)
        val deeplink = intent.getStringExtra("deeplink")
        // A missing or blank link leaves any earlier pending link in place rather than clearing
        // it.
        if (!deeplink.isNullOrBlank()) {
            SharedPrefs.getDefault().putString(LocoNotificationManager.KEY_PENDING_DEEPLINK, deeplink)
        }
        // When there is no launch intent nothing starts, but the open is already logged and the
        // link is already stored.
        val launchIntent = context.packageManager.getLaunchIntentForPackage(context.packageName) ?: return
        // NEW_TASK is needed because a receiver's context is not an activity. CLEAR_TOP removes
        // screens above an existing start activity so that the start activity handles the link.
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        context.startActivity(launchIntent)
    }
}

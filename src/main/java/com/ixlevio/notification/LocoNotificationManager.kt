/*
 * Turns a push payload into a system notification and relays payment-gateway results over
 * EventBus. showAndLogNotification first sends a received event to Mixpanel. showPushNotification
 * then packs the deeplink, title and id into a broadcast intent for DeepLinkReceiver, wraps it in
 * a PendingIntent, and has buildNotification post it through getNotificationManager, which
 * registers the channel first on Android O and later. After posting, the meta field is parsed into
 * MetaData and checked by AddMoneyValidator, and its type decides whether a PG event is posted.
 * All of this reads the shared context, which must be assigned before the first call.
 */
package com.ixlevio.notification

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

import com.bharattrackingais.R
import com.crashlytics.android.Crashlytics
import com.google.gson.Gson
import com.ixlevio.analytics3.Analytics
import com.ixlevio.analytics3.AnalyticsKeys
import com.ixlevio.analytics3.EventProperties
import com.ixlevio.component.ComponentFactory
import com.ixlevio.notification.receivers.DeepLinkReceiver
import com.ixlevio.addmoney.AddMoneyValidator

import java.util.Date

import org.greenrobot.eventbus.EventBus

/**
 * The object keeps a Context in a static field, so the lint warning for that pattern is
 * suppressed.
 */
@SuppressLint("StaticFieldLeak")
object LocoNotificationManager {

    const val CHANNEL_ID = "loco_notification_channel_id"
    const val CHANNEL_NAME = "loco_notification_channel"
    const val CHANNEL_DESCRIPTION = "This channel is used to send ixlevio notifications"
    /**
     * Assigned from outside. Any method that reads it before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var context: Context

    val NOTIFICATION_QUEUE_CAPACITY = 1000

    val KEY_PENDING_DEEPLINK = "pending_deeplink"

    val NOTIF_TYPE_PG_SUCCESS by lazy { 19 }
    val NOTIF_TYPE_PG_FAILED by lazy { 20 }
    val NOTIF_TYPE_PG_DELAYED by lazy { 21 }

    /**
     * Runs once, on first access to the object, and injects its dependencies through the component
     * graph.
     */
    init {
        ComponentFactory.getInstance().getComponent().inject(this)
    }

    /**
     * Posts one notification on CHANNEL_ID. Posting again with the same notificationId replaces
     * the earlier notification instead of adding a second one.
     */
    private fun buildNotification(
        intent: PendingIntent,
        title: String? = "",
        desc: String? = "",
        notificationId: Int
    ) {
        val soundUri: Uri =
            RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val largeIconBitmap =
            BitmapFactory.decodeResource(context.resources, R.mipmap.ic_app_launcher)
        val notification: Notification

        // This first builder is built and then discarded
        val builder =
            NotificationCompat.Builder(context, CHANNEL_ID)
        builder.setLargeIcon(largeIconBitmap)
        builder.setSmallIcon(getNotificationIcon())
        builder.setWhen(Date().time)
        builder.setContentTitle(title)
        builder.setAutoCancel(true)
        builder.setOngoing(false)
        builder.setColor(ContextCompat.getColor(context, R.color.icon_color))
        builder.setOnlyAlertOnce(true)
        builder.setContentText(desc)
        builder.setVisibility(1)
        builder.setTicker(desc)
        builder.setDefaults(2)
        builder.setSound(soundUri)
        val contentStyle = NotificationCompat.BigTextStyle()
        contentStyle.bigText(desc)
        builder.setStyle(contentStyle)
        builder.setContentIntent(intent)
        builder.setPriority(1)
        builder.build()

        val notificationBuilder =
            NotificationCompat.Builder(context, CHANNEL_ID)
        notificationBuilder.setLargeIcon(largeIconBitmap)
        notificationBuilder.setSmallIcon(getNotificationIcon())
        notificationBuilder.setWhen(Date().time)
        notificationBuilder.setContentTitle(title)
        notificationBuilder.setAutoCancel(true)
        // Auto cancel dismisses the notification on tap. Only-alert-once stops an update under the
        // same id from alerting again.
        notificationBuilder.setOnlyAlertOnce(true)
        notificationBuilder.setContentText(desc)
        // 1 is NotificationCompat.VISIBILITY_PUBLIC, so the full content shows on the lock screen.
        notificationBuilder.setVisibility(1)
        notificationBuilder.setTicker(desc)
        // 2 is DEFAULT_VIBRATE, so sound comes from the explicit setSound below rather than from
        // the defaults.
        notificationBuilder.setDefaults(2)
        notificationBuilder.setSound(soundUri)
        val notificationStyle = NotificationCompat.BigTextStyle()
        notificationStyle.bigText(desc)
        notificationBuilder.setStyle(notificationStyle)
        notificationBuilder.setContentIntent(intent)
        // 1 is PRIORITY_HIGH, which devices before O use. On O and later, the channel's
        // IMPORTANCE_DEFAULT governs instead.
        notificationBuilder.setPriority(1)
        notification = notificationBuilder.build()
        getNotificationManager().notify(notificationId, notification)
    }

    /**
     * Types 19, 20 and 21 (PG success, failed and delayed) all post the same
     * NOTIFICATION_PG_RECEIVED event to default EventBus subscribers. The event carries no type,
     * and any other type does nothing.
     */
    private fun checkNotificationType(type: Int) {
        if (type == NOTIF_TYPE_PG_SUCCESS || type == NOTIF_TYPE_PG_FAILED || type == NOTIF_TYPE_PG_DELAYED) {
            EventBus.getDefault().post(NotificationEvent(NotificationEvent.NOTIFICATION_PG_RECEIVED))
        }
    }

    private fun logNotificationReceivedEvent(notification: LocoPushNotification) {
        val eventName = AnalyticsKeys.notificationReceivedEvent()
        val properties = EventProperties()
        properties.put(AnalyticsKeys.notificationTitleKey(), notification.title)
        Analytics.track(eventName, properties, Analytics.AnalyticsService.MIXPANEL)
    }

    /**
     * Registers the channel on every call on O and later. Android allows registering an existing
     * channel id again, so the channel exists before each notify.
     */
    fun getNotificationManager(): NotificationManager {
        val manager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel =
                NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT)
            notificationChannel.description =
                CHANNEL_DESCRIPTION
            manager.createNotificationChannel(notificationChannel)
        }
        return manager
    }

    /**
     * Analytics is recorded before display, so the received event is already sent even if showing
     * the notification throws.
     */
    fun showAndLogNotification(notification: LocoPushNotification) {
        logNotificationReceivedEvent(notification)
        showPushNotification(notification)
    }

    private fun getNotificationIcon(): Int {
        return R.drawable.ic_fp_notif
    }

    fun showPushNotification(notification: LocoPushNotification) {

        /**
         * This intent is to target the notification for its action onclick
         */

        val intentToTarget = Intent(context, DeepLinkReceiver::class.java)
        intentToTarget.putExtra("deeplink", notification.page)
        // Written under the same key that NotificationDataUtil.logNotificationOpenedEvent reads
        // the title from.
        intentToTarget.putExtra(AnalyticsKeys.notificationTitleKey(), notification.title)
        intentToTarget.putExtra("notification_id", notification.id)

        // The current time in milliseconds, truncated to its low 32 bits, serves as both the
        // request code and the notification id. Successive notifications therefore normally get
        // distinct ids and do not replace each other; two in the same millisecond would share one.
        // FLAG_CANCEL_CURRENT cancels any earlier PendingIntent with this code before creating the
        // new one.
        val requestCode = System.currentTimeMillis().toInt()
        val pendingIntentToTarget = PendingIntent.getBroadcast(
            context,
            requestCode,
            intentToTarget,
            PendingIntent.FLAG_CANCEL_CURRENT
        )

        buildNotification(
            pendingIntentToTarget,
            notification.title,
            notification.desc,
            requestCode
        )

        val gson = Gson()
        val json = StringBuilder()
        json.append("{")
        // meta is read as a string, and its first and last characters are swapped for braces.
        // Example: the meta string {"type":19} becomes "type":19, then {"type":19} again. When
        // meta is null, nothing is appended and the text is {}, which gives a MetaData with every
        // field null.
        notification.meta?.asString?.substring(1, notification.meta?.asString?.length!!.minus(1))
            ?.run {
                json.append(this)
            }
        json.append("}")

        val data = gson.fromJson(json.toString(), MetaData::class.java)
        // A failed validation only logs the parsed data to Crashlytics. The notification has
        // already been posted, and the type check below still runs.
        if (!AddMoneyValidator.validateMeta(data)) {
            Crashlytics.log(data.toString())
        }
        // A null type skips the PG check.
        data.type?.run { checkNotificationType(this) }
    }

}

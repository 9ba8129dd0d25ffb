/*
 * Handles Firebase push messages and token refreshes. For a message with a data payload, it
 * converts the data map through Gson into a LocoPushNotification. It shows the notification only
 * for a logged-in user whose payload has text and a page, and it records a RECIEVED or FAILED
 * event, with a reason, in the notification event table. On a new token, a background coroutine
 * uploads the stored events and then clears them. It then stamps the upload time, saves the token,
 * and registers the token with the server if the user is logged in.
 */
package com.ixlevio.notification.fcm

import com.crashlytics.android.Crashlytics
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.ixlevio.analytics3.AnalyticsTracker
import com.ixlevio.common.db.AppDatabase
import com.ixlevio.component.ComponentFactory
import com.ixlevio.core.callback.DashboardCallback
import com.ixlevio.geo.ErrorLogger.logTimedException
import com.ixlevio.notification.LocoNotificationManager
import com.ixlevio.notification.LocoPushNotification
import com.ixlevio.notification.fcmapi.FcmApiClient
import com.ixlevio.notification.model.FailureReasons
import com.ixlevio.notification.model.NotificationEvent
import com.ixlevio.notification.model.NotificationEventDTO
import com.ixlevio.notification.model.NotificationEventDao
import com.ixlevio.notification.model.NotificationStatusEnum
import com.ixlevio.prefs.SharedPrefs as SharedPreferenceUtil
import com.ixlevio.utils.AppUtils
import com.ixlevio.utils.SessionManager
import javax.inject.Inject
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class LocoFcmListenerService : FirebaseMessagingService() {

    /**
     * Set only inside the onNewToken coroutine, so it stays null until a token arrives.
     */
    var notificationEventDao: NotificationEventDao? = null

    @Inject
    lateinit var userUtil: SessionManager

    @Inject
    lateinit var gson: Gson

    @Inject
    lateinit var fcmHttpApiService: com.ixlevio.notification.fcmapi.FcmApiClient

    /**
     * The non-deleting preferences, where the latest token is kept under FCM_TOKEN.
     */
    val sharedPrefs: SharedPreferenceUtil = SharedPreferenceUtil.getNonDeleting()

    init {
        // Injection runs at construction, so the lateinit fields are ready before any Firebase
        // callback uses them.
        ComponentFactory.getInstance().getAppComponent().inject(this)
    }


    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        AnalyticsTracker.logEvent("Notification_Received")
        if (message.data.isNotEmpty()) {
            val data = "Message data payload: " + message.data
            val messageJson = message.data
            try {
                // Turns the string map into JSON text so that Gson can bind its keys to the
                // notification class's fields.
                val newMessageJson = gson.toJson(messageJson)
                val locoPushNotification = gson.fromJson(newMessageJson, LocoPushNotification::class.java)
                val notificationEvent = NotificationEvent(
                    id = locoPushNotification.id,
                    state = NotificationStatusEnum.RECIEVED.getStatus(),
                    failure_reason = null
                )
                if (userUtil.isLoggedIn) {
                    // Missing both title and desc is handled on its own: the event is saved as
                    // FAILED and the method returns, so the shared insert below does not run.
                    if (locoPushNotification.title.isNullOrBlank() && locoPushNotification.desc.isNullOrBlank()) {
                        Crashlytics.logException(RuntimeException(newMessageJson))
                        notificationEvent.state =
                            NotificationStatusEnum.FAILED.getStatus()
                        notificationEvent.failure_reason =
                            FailureReasons.TITLE_OR_DECS_IS_NULL.getReason()
                        AppDatabase.getInstance(LocoNotificationManager.context).notificationEventDao()
                            .insertAll(notificationEvent)
                        return
                    }
                    // A missing page marks the event FAILED without showing anything, but it still
                    // reaches the single insert below.
                    if (locoPushNotification.page.isNullOrEmpty()) {
                        notificationEvent.state =
                            NotificationStatusEnum.FAILED.getStatus()
                        notificationEvent.failure_reason =
                            FailureReasons.PAGE_IS_BLANK.getReason()
                    } else {
                        LocoNotificationManager.showAndLogNotification(locoPushNotification)
                    }
                } else {
                    notificationEvent.state = NotificationStatusEnum.FAILED.getStatus()
                    notificationEvent.failure_reason =
                        FailureReasons.USER_IS_NOT_LOGGED_IN.getReason()

                }
                // Each path that reaches this point writes exactly one event row for the message.
                AppDatabase.getInstance(LocoNotificationManager.context).notificationEventDao()
                    .insertAll(notificationEvent)
            } catch (e: Exception) {
                // Parse or database errors end up here. They are logged, and no event row is
                // stored for that message.
                e.printStackTrace()
                logTimedException(e)
            }
        }

    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        // Runs in a coroutine because the block reads from and deletes from the database.
        GlobalScope.launch {
            notificationEventDao = AppDatabase.getInstance(baseContext).notificationEventDao()
            notificationEventDao?.let {
                // sendEvents sends nothing when the table is empty. The callback is an anonymous
                // DashboardCallback that overrides nothing.
                fcmHttpApiService.sendEvents(
                    object : DashboardCallback {},
                    NotificationEventDTO(AppUtils.getDeviceId(), notificationEventDao!!.getAll())
                )
            }
            // The rows are deleted as soon as the upload is queued, without waiting for the
            // server's answer.
            notificationEventDao?.let {
                notificationEventDao!!.deleteAll()
            }
            // The upload time is stamped even when no events were sent.
            fcmHttpApiService.setEventsUpdateTime(System.currentTimeMillis())
            sharedPrefs.putString(FCM_TOKEN, token)
            if (userUtil.isLoggedIn) {
                // An empty token is reported rather than registered. A logged-out user only has
                // the token saved.
                if (token.isNotEmpty())
                    fcmHttpApiService.registerDeviceToken(token)
                else
                    logTimedException(TokenEmptyException("FCM Generated Empty Token"))
            }
        }
    }

    companion object {
        private const val FCM_TOKEN = "fcm_token"
    }
}

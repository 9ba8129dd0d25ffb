/*
 * Wraps the server calls for push notifications: registering a device token together with device
 * and network details, deleting the device's registration, and uploading stored notification
 * events. Two timestamps track the last successful registration and the last events upload. The
 * two recent-checks compare these against a 24-hour window and a 12-hour window. The registration
 * outcome shows up only in its timestamp, while the delete outcome is posted on the EventBus.
 * context must be assigned before registerDeviceToken runs.
 */
package com.ixlevio.notification.fcmapi

import android.content.Context
import android.os.Build
import com.ixlevio.network.NetworkUtils
import com.ixlevio.network.api.ApiCallback
import com.ixlevio.network.api.IxlevioApiService
import com.ixlevio.notification.model.NotificationEventDTO
import com.ixlevio.notification.model.RegisterFCMDeviceIdConfig
import com.ixlevio.prefs.SharedPrefs as SharedPreferenceUtil
import com.ixlevio.core.callback.DashboardCallback
import com.ixlevio.user.data.UserEvent
import com.ixlevio.utils.AppUtils
import java.util.concurrent.TimeUnit
import okhttp3.ResponseBody
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import retrofit2.Response

class FcmApiClient(private val httpApiService: IxlevioApiService) {
    /**
     * The registration timestamp is kept here, in the non-deleting preferences. The events
     * timestamp lives in the default preferences.
     */
    private val sharedPrefs: SharedPreferenceUtil = SharedPreferenceUtil.getNonDeleting()
    /**
     * Read by registerDeviceToken for screen and network details. Reading it before it is assigned
     * throws.
     */
    lateinit var context: Context

    fun registerFcmDevice(registerFCMDeviceIdConfig: RegisterFCMDeviceIdConfig) {

        httpApiService.registerFcmDevice(registerFCMDeviceIdConfig).enqueue(object :
            ApiCallback<ResponseBody>() {
            override fun handleFailure(call: Call<ResponseBody>, t: Throwable) {
            }

            override fun handleSuccess(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                // Only a successful response moves the timestamp, so a failed call leaves
                // isFcmUpdateRecent as it was.
                setLastFcmUpdateTime(System.currentTimeMillis())
            }
        })
    }

    fun isEventsUpdateRecent(): Boolean {
        // With no stored value the default of 0 makes the gap huge, so this returns false. A value
        // stored 10 hours ago gives true, and one stored 13 hours ago gives false.
        return System.currentTimeMillis() - SharedPreferenceUtil.getDefault().getLong(NOTIFICATION_EVENTS_UPDATE_TIMESTAMP, 0) < EVENTS_UPDATE_TIME_DIFF_THRESHOLD
    }

    fun isFcmUpdateRecent(): Boolean {
        // Same check with a 24-hour window: a registration stamped 20 hours ago counts as recent,
        // one stamped 30 hours ago does not.
        return System.currentTimeMillis() - sharedPrefs.getLong(LAST_FCM_UPDATE_TIMESTAMP_KEY, 0) < FCM_UPDATE_TIME_DIFF_THRESHOLD
    }

    fun setLastFcmUpdateTime(currentTime: Long) {
        sharedPrefs.putLong(LAST_FCM_UPDATE_TIMESTAMP_KEY, currentTime)
    }

    fun setEventsUpdateTime(currentTime: Long) {
        SharedPreferenceUtil.getDefault().putLong(NOTIFICATION_EVENTS_UPDATE_TIMESTAMP, currentTime)
    }

    fun deleteFcmId() {
        httpApiService.deleteFcmDevice(AppUtils.getDeviceId()).enqueue(DeleteFcmIdCallback())
    }

    fun sendEvents(callback: DashboardCallback, notificationEventDTO: NotificationEventDTO) {
        // An empty event list sends no request, so the callback's onComplete never fires.
        if (!notificationEventDTO.notificationEvents.isEmpty())
            httpApiService.trackNotificationEvent(notificationEventDTO).enqueue(SendEventsCallback(callback))
    }

    fun registerDeviceToken(token: String) {
        val macAddress = AppUtils.getDeviceId()
        val androidVersion = AppUtils.getActivityRequestCode().toString()
        val osVersion = Build.VERSION.SDK_INT.toString()
        val registerFCMDeviceIdConfig = RegisterFCMDeviceIdConfig()
        registerFCMDeviceIdConfig.setAndroidVersion(androidVersion)
        registerFCMDeviceIdConfig.setDeviceToken(token)
        registerFCMDeviceIdConfig.setMacAddress(macAddress)
        registerFCMDeviceIdConfig.setOsVersion(osVersion)
        registerFCMDeviceIdConfig.setBrand(AppUtils.getDeviceBrand())
        registerFCMDeviceIdConfig.setProduct(AppUtils.getDeviceProduct())
        registerFCMDeviceIdConfig.setModel(AppUtils.getDeviceModel())
        // Formatted as width, a capital X, then height, for example 1080X2340.
        registerFCMDeviceIdConfig.setScreenSize(AppUtils.getScreenWidthPixels().toString() + "X" + AppUtils.getScreenHeight(context).toString())
        registerFCMDeviceIdConfig.setManufacturer(AppUtils.getDeviceManufacturer())
        // The last known location string, or null if none is stored.
        registerFCMDeviceIdConfig.setLocation(sharedPrefs.getString(LOCATION, null))
        registerFCMDeviceIdConfig.setNetworkProvider(NetworkUtils.getNetworkProvider(context))
        registerFCMDeviceIdConfig.setNetworkType(NetworkUtils.getNetworkType(context))
        // The request is queued, so this returns before the server replies.
        registerFcmDevice(registerFCMDeviceIdConfig)
    }

 /**
  * Posts the result on the default EventBus. A failure carries the throwable's message, and a
  * success carries the response body.
  */
 class DeleteFcmIdCallback : ApiCallback<ResponseBody>() {
        override fun handleFailure(call: Call<ResponseBody>, t: Throwable) {
            EventBus.getDefault().post(UserEvent("DELETE_FCM_ID_FAILURE", t.message))
        }

        override fun handleSuccess(call: Call<ResponseBody>, response: Response<ResponseBody>) {
            EventBus.getDefault().post(UserEvent("delete_fcm_id", response.body()))
        }
    }

   /**
    * Passes only success on to the dashboard callback. Nothing happens on failure.
    */
   class SendEventsCallback(private val callback: DashboardCallback) : ApiCallback<ResponseBody>() {
        override fun handleSuccess(call: Call<ResponseBody>, response: Response<ResponseBody>) {
            callback.onComplete()

        }

        override fun handleFailure(call: Call<ResponseBody>, t: Throwable) {
        }

    }


    companion object {
        val LAST_FCM_UPDATE_TIMESTAMP_KEY = "last_fcm_update_timestamp"
        val NOTIFICATION_EVENTS_UPDATE_TIMESTAMP = "notification_events_update_timestamp"
        val FCM_UPDATE_TIME_DIFF_THRESHOLD = TimeUnit.DAYS.toMillis(1) // 1 days
        val EVENTS_UPDATE_TIME_DIFF_THRESHOLD = TimeUnit.HOURS.toMillis(12) // 12 hours
        private val LOCATION = "last_known_location"
    }


}

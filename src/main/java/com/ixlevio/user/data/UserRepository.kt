/*
 * Wraps the user-related IxlevioApiService calls, covering the profile, timezone, password reset
 * and region. Each method enqueues a Retrofit call and reports the result in one of three ways: a
 * fresh LiveData the caller observes, a ResponseCallback the caller passes in, or a UserEvent
 * posted on the default EventBus. Each request gets a new instance of its nested callback class,
 * which holds that request's target, so concurrent requests do not share state. Fetching the
 * profile also hands the body to UserDataStore. A successful region update writes the region name
 * to SharedPrefs.
 */
package com.ixlevio.user.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ixlevio.geo.DataWrapper
import com.ixlevio.core.callback.ResponseCallback
import com.ixlevio.prefs.SharedPrefs
import com.ixlevio.fastag.model.SuccessMessageResponse
import com.ixlevio.network.api.ApiCallback
import com.ixlevio.network.api.IxlevioApiService
import com.ixlevio.user.data.model.RegionsModel
import com.ixlevio.user.data.model.ResetResponse
import com.ixlevio.user.data.model.TimezoneModel
import com.ixlevio.user.data.model.UserDataResponse
import com.ixlevio.user.data.model.UserInfo
import com.ixlevio.user.data.model.UserUpdateResponse
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class UserRepository(private val apiService: IxlevioApiService) {

    /**
     * Returns a new LiveData that stays empty until the request finishes, so callers must observe
     * it instead of reading its value right away.
     */
    fun fetchTimezones(): LiveData<TimezoneModel?> {
        val liveData: MutableLiveData<TimezoneModel?> = MutableLiveData()
        apiService.timezones.enqueue(TimezoneCallback(liveData))
        return liveData
    }

    /**
     * The wrapper created here is filled by UserDataCallback with either data or an error before
     * it is published. Unlike the other methods, this one returns the mutable type.
     */
    fun fetchUserData(): MutableLiveData<DataWrapper<UserDataResponse>> {
        val liveData: MutableLiveData<DataWrapper<UserDataResponse>> = MutableLiveData()
        val wrapper = DataWrapper<UserDataResponse>()
        apiService.user.enqueue(UserDataCallback(wrapper, liveData))
        return liveData
    }

    fun updateTimezone(timezone: String): LiveData<SuccessMessageResponse?> {
        val liveData: MutableLiveData<SuccessMessageResponse?> = MutableLiveData()
        apiService.updateTimezone(timezone).enqueue(SuccessMessageCallback(liveData))
        return liveData
    }

    /**
     * Nothing is returned. The outcome arrives only as an UPDATE_SUCCESS or UPDATE_FAILURE event,
     * so a caller must be subscribed on the default EventBus to learn it.
     */
    fun saveUserData(response: UserDataResponse?) {
        apiService.updateUser(response).enqueue(UserUpdateCallback())
    }

    /**
     * Enqueues the resetPassword call with userInfo and reports the result as
     * RESET_PASSWORD_SUCCESS or RESET_PASSWORD_FAILURE events.
     */
    fun updateUserInfo(userInfo: UserInfo) {
        apiService.resetPassword(userInfo).enqueue(ResetPasswordCallback())
    }

    /**
     * Uses a plain Retrofit Callback rather than ApiCallback, so the caller's callback runs for
     * every HTTP response, including error statuses.
     */
    fun fetchRegions(callback: ResponseCallback<DataWrapper<List<RegionsModel>>>) {
        apiService.regions.enqueue(RegionsListCallback(callback))
    }

    /**
     * Only regionsModel.id goes to the server. The model is kept so that its name can be stored
     * once the update succeeds.
     */
    fun updateRegion(
        regionsModel: RegionsModel,
        parameterCallback: ResponseCallback<Boolean>
    ) {
        apiService.updateUserRegion(regionsModel.id)
            .enqueue(RegionUpdateCallback(parameterCallback, regionsModel))
    }

    /**
     * If the body is null on success, the LiveData is never set and observers receive nothing,
     * whereas a failure publishes null. Setting value directly requires these handlers to run on
     * the main thread.
     */
    private class TimezoneCallback constructor(private val liveData: MutableLiveData<TimezoneModel?>) :
        ApiCallback<TimezoneModel>() {
        override fun handleSuccess(call: Call<TimezoneModel>?, response: Response<TimezoneModel>?) {
            if (response != null) {
                val timezoneModel = response.body()
                if (timezoneModel != null) liveData.value = timezoneModel
            }
        }

        override fun handleFailure(call: Call<TimezoneModel>?, t: Throwable?) {
            liveData.value = null
        }
    }

    /**
     * Follows the same pattern as TimezoneCallback: a null body leaves the LiveData untouched, and
     * a failure publishes null.
     */
    private class SuccessMessageCallback constructor(private val liveData: MutableLiveData<SuccessMessageResponse?>) :
        ApiCallback<SuccessMessageResponse>() {
        override fun handleSuccess(
            call: Call<SuccessMessageResponse>?,
            response: Response<SuccessMessageResponse>?
        ) {
            if (response != null) {
                val successMessageResponse = response.body()
                if (successMessageResponse != null) liveData.value = successMessageResponse
            }
        }

        override fun handleFailure(call: Call<SuccessMessageResponse>?, t: Throwable?) {
            liveData.value = null
        }
    }

    /**
     * Every value published is the single wrapper instance created in fetchUserData. A success
     * sets only data, and a failure sets only error.
     */
    private class UserDataCallback constructor(
        private val wrapper: DataWrapper<UserDataResponse>,
        private val liveData: MutableLiveData<DataWrapper<UserDataResponse>>
    ) : ApiCallback<UserDataResponse>() {
        override fun handleSuccess(
            call: Call<UserDataResponse>,
            response: Response<UserDataResponse>
        ) {
            // The body reaches UserDataStore before the LiveData or the event notifies anyone, so
            // observers react only after this store call has run.
            UserDataStore.saveUserData(response.body(), false)
            wrapper.data = response.body()
            liveData.value = wrapper
            // The event carries the same body, which may be null.
            EventBus.getDefault().post(UserEvent(UserEvent.READ_SUCCESS, response.body()))
        }

        override fun handleFailure(call: Call<UserDataResponse>, t: Throwable) {
            // Data stays at the wrapper's default, and the failure event carries t.message, which
            // can be null.
            wrapper.error = t
            liveData.value = wrapper
            EventBus.getDefault().post(UserEvent(UserEvent.READ_FAILURE, t.message))
        }
    }

    /**
     * The response body is never read, and UPDATE_SUCCESS is posted without data.
     */
    private class UserUpdateCallback : ApiCallback<UserUpdateResponse>() {
        override fun handleSuccess(
            call: Call<UserUpdateResponse>,
            response: Response<UserUpdateResponse>
        ) {
            EventBus.getDefault().post(UserEvent(UserEvent.UPDATE_SUCCESS))
        }

        override fun handleFailure(call: Call<UserUpdateResponse>, t: Throwable) {
            EventBus.getDefault().post(UserEvent(UserEvent.UPDATE_FAILURE, t.message))
        }
    }

    private class ResetPasswordCallback : ApiCallback<ResetResponse>() {
        override fun handleSuccess(call: Call<ResetResponse>, response: Response<ResetResponse>) {
            EventBus.getDefault().post(UserEvent(UserEvent.RESET_PASSWORD_SUCCESS))
        }

        override fun handleFailure(call: Call<ResetResponse>, t: Throwable) {
            EventBus.getDefault().post(UserEvent(UserEvent.RESET_PASSWORD_FAILURE, t.message))
        }
    }

    /**
     * Builds a new wrapper for each outcome. Retrofit gives a null body for unsuccessful statuses,
     * so an error status yields a wrapper with neither data nor error set.
     */
    private class RegionsListCallback constructor(private val callback: ResponseCallback<DataWrapper<List<RegionsModel>>>) :
        Callback<List<RegionsModel>> {
        override fun onResponse(
            call: Call<List<RegionsModel>>,
            response: Response<List<RegionsModel>>
        ) {
            val responseWrapper: DataWrapper<List<RegionsModel>> = DataWrapper()
            response.body()?.let {
                responseWrapper.data = it
            }
            callback.onResponse(responseWrapper)
        }

        /**
         * A network or conversion failure wraps the throwable, so the caller can tell it apart
         * from an error status.
         */
        override fun onFailure(call: Call<List<RegionsModel>>, t: Throwable) {
            val wrapper: DataWrapper<List<RegionsModel>> = DataWrapper()
            wrapper.error = t
            callback.onResponse((wrapper))
        }
    }
    /**
     * The name is saved only after a response with a success status code. Failure reports false and
     * leaves the stored name unchanged.
     */
    private class RegionUpdateCallback constructor(
        private val callback: ResponseCallback<Boolean>,
        val regionsModel: RegionsModel
    ) :
        Callback<SuccessMessageResponse> {
        override fun onResponse(
            call: Call<SuccessMessageResponse>,
            response: Response<SuccessMessageResponse>
        ) {
            // The body is never inspected; only the status code decides the result.
            if (!response.isSuccessful) {
                callback.onResponse(false)
                return
            }
            SharedPrefs.getDefault().putString("USER_REGION_NAME", regionsModel.name)
            callback.onResponse(true)
        }

        override fun onFailure(call: Call<SuccessMessageResponse>, t: Throwable) {
            callback.onResponse(false)
        }
    }
}

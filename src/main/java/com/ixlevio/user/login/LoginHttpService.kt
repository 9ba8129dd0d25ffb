/*
 * Wraps the login and phone-verification endpoints of IxlevioApiService in calls whose results
 * come back only through the default EventBus. Each public method builds a Retrofit Call, enqueues
 * it with an anonymous callback and returns at once. The callback later posts a LoginEvent, or a
 * ChangePasswordEvent for password changes. That event's message string names the outcome, and its
 * object carries the response body or an error text. Subscribers switch on those strings, so the
 * strings form the contract with them. validateOtp also saves the returned user into UserDataStore
 * and records sign-up or login analytics.
 */
package com.ixlevio.user.login

import com.ixlevio.analytics.user.UserAnalytics
import com.ixlevio.core.format.ResponseCodes
import com.ixlevio.utils.AppUtils
import com.ixlevio.network.api.ApiCallback
import com.ixlevio.network.api.IxlevioApiService
import com.ixlevio.user.data.UserDataStore
import com.ixlevio.user.data.model.AddNumberResponse
import com.ixlevio.user.data.model.ValidateNumberResponse
import com.ixlevio.user.login.model.ChangePasswordRequest
import com.ixlevio.user.login.model.Credentials
import com.ixlevio.user.login.model.LoginData
import com.ixlevio.user.login.model.SignInOtpResponse
import com.ixlevio.user.login.model.UserExistResponse
import okhttp3.ResponseBody
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.IOException

class LoginHttpService(private val httpApiService: IxlevioApiService) {

    /**
     * phoneId is a server-side id, not the number text; VerifyPhoneFragment passes the one it
     * reads from preferences.
     */
    fun requestOtp(phoneId: Long?) {
        val callback = object : ApiCallback<AddNumberResponse>() {
            override fun handleSuccess(
                call: Call<AddNumberResponse>,
                result: Response<AddNumberResponse>
            ) {
                EventBus.getDefault().post(LoginEvent("otp_request_sent_success", result.body()))
            }

            // The failure payload is the throwable's message, or its string form when it has no
            // message, so a failure event is always posted.
            override fun handleFailure(call: Call<AddNumberResponse>, t: Throwable) {
                EventBus.getDefault().post(LoginEvent("otp_request_sent_failure", t.message ?: t.toString()))
            }
        }
        val request = httpApiService.sendOtp(phoneId)
        request.enqueue(callback)
    }

    /**
     * Hits the same sendOtp endpoint with the same argument as requestOtp. Only the posted message
     * names differ, so subscribers can tell a resend from the first send.
     */
    fun resendOtp(phoneId: Long?) {
        val callback = object : ApiCallback<AddNumberResponse>() {
            override fun handleSuccess(
                call: Call<AddNumberResponse>,
                result: Response<AddNumberResponse>
            ) {
                EventBus.getDefault().post(LoginEvent("otp_request_re_sent_success", result.body()))
            }

            override fun handleFailure(call: Call<AddNumberResponse>, t: Throwable) {
                EventBus.getDefault().post(LoginEvent("otp_request_re_sent_failure", t.message ?: t.toString()))
            }
        }
        val request = httpApiService.sendOtp(phoneId)
        request.enqueue(callback)
    }

    fun validateOtp(phoneId: Long?, otp: String) {
        val deviceId = AppUtils.getDeviceId()
        // The typed OTP is sent together with the device id from AppUtils.
        val observable = httpApiService.verifyOtp(phoneId, otp, deviceId)
        val callback = object : ApiCallback<SignInOtpResponse>() {
            override fun handleSuccess(
                call: Call<SignInOtpResponse>,
                result: Response<SignInOtpResponse>
            ) {
                // The user is saved only when both the body and its userDataResponse are present,
                // and the body's isSignUp flag is passed along with it.
                val otpResponse = result.body()
                otpResponse?.let {
                    val userResp = otpResponse.userDataResponse
                    userResp?.let {
                        UserDataStore.saveUserData(userResp, otpResponse.isSignUp)
                    }
                }
                // This is posted after the save call has returned, so a subscriber reacting to
                // success runs after the user was stored. It is posted even when the body is null.
                EventBus.getDefault().post(LoginEvent("otp_validation_success", result.body()))
                val loginId = otpResponse?.userDataResponse?.loginId
                // Only a non-null body with isSignUp true counts as a sign-up. A null body falls
                // to trackLogin with a null loginId.
                if (otpResponse != null && otpResponse.isSignUp) {
                    UserAnalytics.trackSignUp(loginId)
                } else {
                    UserAnalytics.trackLogin(loginId)
                }
            }

            override fun handleFailure(call: Call<SignInOtpResponse>, t: Throwable) {
                EventBus.getDefault().post(LoginEvent("otp_validation_failure", t.message ?: t.toString()))
            }
        }
        observable.enqueue(callback)
    }

    fun validateNumber(countryCode: String, phoneNumber: String) {
        val observable = httpApiService.phoneLogin(countryCode, phoneNumber)
        val callback = object : ApiCallback<ValidateNumberResponse>() {
            override fun handleSuccess(
                call: Call<ValidateNumberResponse>,
                result: Response<ValidateNumberResponse>
            ) {
                EventBus.getDefault().post(LoginEvent("number_received_success", result.body()))
            }

            override fun handleFailure(call: Call<ValidateNumberResponse>, t: Throwable) {
                EventBus.getDefault().post(LoginEvent("number_received_failure", t.message ?: t.toString()))
            }
        }
        observable.enqueue(callback)
    }

    fun addNumber(isNewNumber: Boolean, countryCode: String, number: String) {
        val observable = httpApiService.createPhoneNumber(isNewNumber, countryCode, number)
        // A successful body is an AddNumberResponse, the same type requestOtp yields, so one
        // subscriber handler can navigate from either.
        val callback = object : ApiCallback<AddNumberResponse>() {
            override fun handleSuccess(
                call: Call<AddNumberResponse>,
                result: Response<AddNumberResponse>
            ) {
                EventBus.getDefault().post(LoginEvent("number_added_success", result.body()))
            }

            override fun handleFailure(call: Call<AddNumberResponse>, t: Throwable) {
                EventBus.getDefault().post(LoginEvent("number_added_failure", t.message ?: t.toString()))
            }
        }
        observable.enqueue(callback)
    }

    /**
     * Its message names are upper-case, unlike the phone flows, so subscribers must match the
     * exact case.
     */
    fun checkUserExists(email: String) {
        val observable = httpApiService.checkUserExists(email)
        val callback = object : ApiCallback<UserExistResponse>() {
            override fun handleSuccess(
                call: Call<UserExistResponse>,
                result: Response<UserExistResponse>
            ) {
                EventBus.getDefault().post(LoginEvent("USER_EXIST_SUCCESS", result.body()))
            }

            override fun handleFailure(call: Call<UserExistResponse>, t: Throwable) {
                EventBus.getDefault().post(LoginEvent("USER_EXIST_FAILURE", t.message ?: t.toString()))
            }
        }
        observable.enqueue(callback)
    }

    fun changePassword(changePasswordRequest: ChangePasswordRequest) {
        val observable = httpApiService.changePassword(changePasswordRequest)
        // Results go out as ChangePasswordEvent, so LoginEvent subscribers never see them. The
        // success payload is the raw ResponseBody.
        val callback = object : ApiCallback<ResponseBody>() {
            override fun handleSuccess(call: Call<ResponseBody>, result: Response<ResponseBody>) {
                EventBus.getDefault().post(ChangePasswordEvent("CHANGE_PASSWORD_SUCCESS", result.body()))
            }

            override fun handleFailure(call: Call<ResponseBody>, t: Throwable) {
                EventBus.getDefault().post(ChangePasswordEvent("CHANGE_PASSWORD_FAILURE", t.message ?: t.toString()))
            }
        }
        observable.enqueue(callback)
    }

    fun login(credentials: Credentials) {
        val call = httpApiService.login(credentials)
        // A plain Retrofit Callback is used here, so the status code is classified locally. Only
        // successCode and alternateSuccessCode count as success, and every other code goes to the
        // error-body path.
        call.enqueue(object : Callback<LoginData> {
            override fun onResponse(call: Call<LoginData>, response: Response<LoginData>) {
                val status = response.code()
                when (status) {
                    ResponseCodes.successCode, ResponseCodes.alternateSuccessCode -> {
                        EventBus.getDefault().post(LoginEvent("on_login_success", response.body()))
                    }
                    else -> {
                        try {
                            // The error body is parsed as JSON and its message field becomes the
                            // payload. For example, {"message":"Wrong password"} posts
                            // on_login_failure with "Wrong password". Malformed JSON or a missing
                            // key throws JSONException, and a failed read throws IOException; both
                            // fall back to the generic text.
                            val jObjError = JSONObject(response.errorBody()?.string())
                            EventBus.getDefault().post(
                                LoginEvent(
                                    "on_login_failure",
                                    jObjError.getString("message")
                                )
                            )
                        } catch (e: JSONException) {
                            postGenericFailure()
                            e.printStackTrace()
                        } catch (e: IOException) {
                            postGenericFailure()
                            e.printStackTrace()
                        }
                    }
                }
            }

            // The throwable is dropped, so subscribers get only the generic text.
            override fun onFailure(call: Call<LoginData>, t: Throwable) {
                postGenericFailure()
            }
        })
    }

    /**
     * This uses the same on_login_failure name as parsed server errors, so one subscriber case
     * handles both.
     */
    private fun postGenericFailure() {
        EventBus.getDefault().post(LoginEvent("on_login_failure", "Something went wrong!!"))
    }
}

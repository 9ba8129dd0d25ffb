/*
 * Sends a support issue asynchronously through the API service and reports the outcome as a
 * SupportEvent on the default EventBus. Success posts querySuccessful, and failure posts
 * queryDeclined together with the error message.
 */
package com.ixlevio.support.network

import com.ixlevio.network.api.ApiCallback
import com.ixlevio.network.api.IxlevioApiService
import com.ixlevio.support.event.SupportEvent
import com.ixlevio.support.model.SupportRequestModel
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Response

class SupportRequestSender(private val httpApiService: IxlevioApiService) {

    fun sendRequest(jsonObject: SupportRequestModel) {
        httpApiService.createSupportIssue(jsonObject)
            .enqueue(SupportRequestCallback())
    }

    /**
     * A nested class rather than an inner one, so it keeps no reference to the sender. When the
     * throwable has no message, "Unknown Error" is posted instead.
     */
    private class SupportRequestCallback : ApiCallback<JSONObject>() {
        override fun handleSuccess(call: Call<JSONObject>, response: Response<JSONObject>) {
            EventBus.getDefault().post(SupportEvent(SupportEvent.querySuccessful))
        }

        override fun handleFailure(call: Call<JSONObject>, t: Throwable) {
            EventBus.getDefault().post(SupportEvent(SupportEvent.queryDeclined, t.message ?: "Unknown Error"))
        }
    }
}

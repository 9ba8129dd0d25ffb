/*
 * Sends a fleet onboarding request and reports its outcome through the default EventBus rather
 * than returning it. uploadFleet enqueues the call asynchronously, and the callback later posts a
 * FleetUploadEvent tagged with the success or failure message, carrying the response body or the
 * error text. Callers must be registered EventBus subscribers to receive the result.
 */
package com.ixlevio.fleet.api

import com.ixlevio.fleet.upload.FleetUploadEvent
import com.ixlevio.fleet.upload.FleetModel
import com.ixlevio.network.api.ApiCallback
import com.ixlevio.network.api.IxlevioApiService
import okhttp3.ResponseBody
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import retrofit2.Response

class FuelRepository(private val httpApiService: IxlevioApiService) {

    fun uploadFleet(fleetModel: FleetModel) {
        httpApiService.onboard(fleetModel).enqueue(FleetUploadCallback())
    }

    private class FleetUploadCallback : ApiCallback<ResponseBody>() {
        override fun handleFailure(call: Call<ResponseBody>, t: Throwable) {
            // The failure event carries the throwable's message. A null message falls back to
            // the throwable's string form.
            EventBus.getDefault().post(FleetUploadEvent(FleetUploadEvent.failureMessage, t.message ?: t.toString()))
        }

        override fun handleSuccess(call: Call<ResponseBody>, response: Response<ResponseBody>) {
            // The event payload is the raw response body, which the !! requires to be non-null at
            // this point.
            EventBus.getDefault().post(FleetUploadEvent(FleetUploadEvent.successMessage, response.body()!!))

        }
    }
}

/*
 * Requests vehicles near a coordinate from the API and reports the outcome only through the
 * default EventBus. fetchNearbyVehicles enqueues the call and returns at once. The nested callback
 * then posts a LocatorEvent tagged on_nal_response_success carrying the body, or
 * on_nal_response_failure carrying the error text.
 */
package com.ixlevio.assetlocator

import com.ixlevio.assetlocator.model.VehicleLocation
import com.ixlevio.network.api.ApiCallback
import com.ixlevio.network.api.IxlevioApiService
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import retrofit2.Response

class NalLocationService(
        private val httpApiService: IxlevioApiService
) {
    fun fetchNearbyVehicles(lat: Double, lng: Double, radius: Int) {
        val call = httpApiService.getAssetLocators(lat, lng, radius)
        // The callback runs later, so callers must subscribe to LocatorEvent to get results.
        call.enqueue(NalResponseCallback())
    }

    private class NalResponseCallback : ApiCallback<List<VehicleLocation>>() {
        override fun handleSuccess(call: Call<List<VehicleLocation>>, response: Response<List<VehicleLocation>>) {
            EventBus.getDefault()
                    .post(LocatorEvent("on_nal_response_success", response.body()!!))
        }

        override fun handleFailure(call: Call<List<VehicleLocation>>, t: Throwable) {
            // Falls back to toString() when the throwable has no message, so the failure event
            // always carries a non-null string.
            EventBus.getDefault()
                    .post(LocatorEvent("on_nal_response_failure", t.message ?: t.toString()))
        }
    }
}

/*
 * Asks the API for a vehicle's performance cards and reports the result only by posting a
 * PerformanceEvent on the default EventBus. On success the event carries the response body, and on
 * failure it carries the throwable's message.
 */
package com.ixlevio.vehicle1.performance;

import com.ixlevio.network.api.ApiCallback;
import com.ixlevio.network.api.IxlevioApiService;
import com.ixlevio.vehicle1.performance.model.PerformanceResponse;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

public class PerformanceLoader {

    IxlevioApiService apiService;

    PerformanceLoader() {
    }

    /**
     * apiService must be injected before this is called; the result comes back asynchronously.
     */
    public void requestPerformance(long vehicleId) {
        apiService.getVehiclePerformanceCards(vehicleId).enqueue(new ApiCallback<PerformanceResponse>() {
            @Override
            public void handleFailure(Call<PerformanceResponse> call, Throwable t) {
                EventBus.getDefault().post(new PerformanceEvent("on_response_failure", t.getMessage()));
            }

            @Override
            public void handleSuccess(Call<PerformanceResponse> call, Response<PerformanceResponse> response) {
                EventBus.getDefault().post(new PerformanceEvent("on_response_success", response.body()));
            }
        });
    }
}

/*
 * Sends a GPS application request for a user id without blocking and reports the outcome on the
 * default EventBus as a GpsStatusEvent. Subscribers learn the result through that event, not
 * through a return value.
 */
package com.ixlevio.fuel;

import com.ixlevio.network.api.ApiCallback;
import com.ixlevio.network.api.IxlevioApiService;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

public class GpsApplier {

    /**
     * Must be non-null before applyGps runs, because the request is built from it straight away.
     */
    IxlevioApiService apiService;

    public void applyGps(int uid) {


        apiService
                .sendGpsApplication(uid)
                .enqueue(new ApiCallback<ResponseBody>() {
                    @Override
                    public void handleFailure(Call<ResponseBody> call, Throwable t) {
                        // The failure event carries the throwable's message as its data, and that
                        // message may be null.
                        EventBus.getDefault().post(new GpsStatusEvent("gps_applied_failure",
                                t.getMessage()));
                    }

                    @Override
                    public void handleSuccess(Call<ResponseBody> call, Response<ResponseBody> response) {
                        EventBus.getDefault().post(new GpsStatusEvent("gps_applied_success"));
                    }
                });
    }
}

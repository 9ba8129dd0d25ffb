/*
 * Sends lock and unlock requests and status queries through the injected API service, and reports
 * each outcome as a MobilizerEvent on the default EventBus. The calls use Retrofit's enqueue, so
 * each method returns at once and listeners such as MobilizerController react to the posted tags.
 * ixlevioApiService is set by injection rather than by the constructor, and it must be present
 * before any call.
 */
package com.ixlevio.vehicle1.immoblise;

import com.ixlevio.network.api.ApiCallback;
import com.ixlevio.network.api.IxlevioApiService;
import com.ixlevio.vehicle1.immoblise.model.MobilizerResponse;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class MobilizerService {

  IxlevioApiService ixlevioApiService;

  MobilizerService() {
  }

  public void immobilise(long vehicleId) {
    ixlevioApiService.immobilizeVehicle(vehicleId)
        .enqueue(new ApiCallback<JSONObject>() {
          @Override
          public void handleFailure(Call<JSONObject> call, Throwable t) {
            EventBus.getDefault()
                .post(new MobilizerEvent("on_immob_req_failure"));
          }

          @Override
          public void handleSuccess(Call<JSONObject> call,
              Response<JSONObject> response) {
            EventBus.getDefault()
                .post(new MobilizerEvent("on_immob_req_success"));
            String log = "handleSuccess: " + response.toString();
          }
        });
  }

  public void mobilize(long vehicleId) {
    ixlevioApiService.mobilizeVehicle(vehicleId)
        .enqueue(new ApiCallback<JSONObject>() {
          @Override
          public void handleFailure(Call<JSONObject> call, Throwable t) {
            EventBus.getDefault()
                .post(new MobilizerEvent("on_mob_req_failure"));
          }

          @Override
          public void handleSuccess(Call<JSONObject> call,
              Response<JSONObject> response) {
            EventBus.getDefault()
                .post(new MobilizerEvent("on_mob_req_success"));
            String log = "handleSuccess: " + response.toString();
          }
        });
  }

  public void fetchStatus(Long vId) {
    // The id is a boxed Long, so a null id returns without a request or an event; callers that
    // pass a primitive long are autoboxed.
    if (vId == null) {
      return;
    }
    ixlevioApiService.getMobilizationStatus(vId)
        .enqueue(new ApiCallback<MobilizerResponse>() {
          @Override
          public void handleFailure(Call<MobilizerResponse> call, Throwable t) {
            // Unlike the request methods, a status failure carries the throwable's message as its
            // payload.
            EventBus.getDefault()
                .post(new MobilizerEvent("get_mobilizer_status_failure", t.getMessage()));
          }

          @Override
          public void handleSuccess(Call<MobilizerResponse> call,
              Response<MobilizerResponse> response) {
            // The payload is response.body().getData(), which MobilizerController casts to Data.
            EventBus.getDefault()
                .post(new MobilizerEvent("get_mobilizer_status_success", response.body()
                    .getData()));
          }
        });
  }
}

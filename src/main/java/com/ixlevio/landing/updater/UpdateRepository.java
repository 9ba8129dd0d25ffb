/*
 * Requests version info for a version code and passes the outcome to an UpdateCallback. The call
 * is enqueued, so the callback runs after checkForUpdate returns. apiService is null until it is
 * injected, since the constructor does not set it.
 */
package com.ixlevio.landing.updater;

import com.ixlevio.landing.updater.model.UpdateResponse;
import com.ixlevio.network.api.ApiCallback;
import com.ixlevio.network.api.IxlevioApiService;

import retrofit2.Call;
import retrofit2.Response;

public class UpdateRepository {

  IxlevioApiService apiService;

  UpdateRepository() {}

  public void checkForUpdate(int currentVersionCode, final UpdateCallback<UpdateResponse> callback) {
    apiService.getVersionInfo(currentVersionCode).enqueue(new ApiCallback<UpdateResponse>() {
      @Override
      public void handleSuccess(Call<UpdateResponse> call, Response<UpdateResponse> response) {
        callback.onSuccess(response.body());
      }

      @Override
      public void handleFailure(Call<UpdateResponse> call, Throwable t) {
        callback.onFailure(t.getMessage());
      }
    });
  }
}

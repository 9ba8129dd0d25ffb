/*
 * Fetches fuel cards from the API asynchronously and reports each outcome as a DataManagerEvent on
 * the default EventBus instead of returning it. updateFuelCard fetches one card by id, and
 * updateFuelCards fetches a batch for a list of ids. Both calls need the service field to have
 * been injected first.
 */
package com.ixlevio.fuel;

import com.ixlevio.initlializer.notify.DataManagerEvent;
import com.ixlevio.network.api.ApiCallback;
import com.ixlevio.network.api.IxlevioApiService;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FuelCardUpdater {
  IxlevioApiService service;

  public void updateFuelCard(Long id) {
    // ApiCallback decides which of the two handlers runs. The success event carries the parsed
    // card, and the failure event carries only its message string.
    service.getFuelCard(id).enqueue(new ApiCallback<FuelCardItem>() {
      @Override public void handleFailure(Call<FuelCardItem> call, Throwable t) {
        EventBus.getDefault().post(new DataManagerEvent("data_single_fuel_card_updated_failure"));
      }

      @Override public void handleSuccess(Call<FuelCardItem> call, Response<FuelCardItem> response) {
        EventBus.getDefault().post(new DataManagerEvent("data_single_fuel_card_updated_success", response.body()));
      }
    });
  }

  public void updateFuelCards(List<Long> tagIds) {
    service.getCards(tagIds).enqueue(new Callback<List<FuelCardItem>>() {

      // Retrofit calls onResponse for every HTTP response, error statuses included, and body() is
      // null for those, so the success event can carry null.
      @Override public void onResponse(Call<List<FuelCardItem>> call, Response<List<FuelCardItem>> response) {
        EventBus.getDefault().post(new DataManagerEvent("fuel_data_card_batch_updated_success", response.body()));
      }

      @Override public void onFailure(Call<List<FuelCardItem>> call, Throwable t) {
        // The failure event carries the throwable's message, not the throwable itself.
        EventBus.getDefault().post(new DataManagerEvent("fuel_data_card_batch_updated_failure", t.getMessage()));
      }
    });
  }
}

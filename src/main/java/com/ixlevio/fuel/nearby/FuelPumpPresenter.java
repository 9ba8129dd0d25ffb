/*
 * Wraps two places API calls and turns each reply into a FuelPumpEvent on the default EventBus, so
 * callers subscribe instead of passing callbacks. Nearby searches always send the fixed keyword
 * and place type below. Each call posts a success event with the response body, or a failure
 * event. The failure's payload is null for an empty body, or the error's message when the call
 * fails.
 */
package com.ixlevio.fuel.nearby;

import android.content.Context;

import com.bharattrackingais.R;
import com.ixlevio.fuel.pumps.model.NearByStations;
import com.ixlevio.fuel.pumps.model.details.PlaceDetailsResponse;
import com.ixlevio.network.api.ApiCallback;
import com.ixlevio.network.api.PlacesApi;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Looks up fuel stations around a point and the details of one station through the places
 * service, and posts each result as a FuelPumpEvent. The service key comes from the system
 * property "ixlevio.places.key", falling back to the places_api_key string.
 */
public class FuelPumpPresenter {

    private static final String KEYWORD = "petrol pump";
    private static final String TYPE = "gas_station";

    private final PlacesApi placesApi;
    private final String apiKey;

    @Inject
    public FuelPumpPresenter(PlacesApi placesApi, Context context) {
        this.placesApi = placesApi;
        // Read once at construction; the string resource is looked up even when the property is
        // set.
        this.apiKey = System.getProperty("ixlevio.places.key", context.getString(R.string.places_api_key));
    }

    /**
     * latLngQuery is "lat,lng"; radius is in metres.
     */
    public void fetchNearbyPumps(String latLngQuery, int radius) {
        // The query is sent as given; nothing here checks its "lat,lng" form or the radius.
        placesApi.searchNearbyStations(apiKey, latLngQuery, radius, KEYWORD, TYPE)
                .enqueue(new ApiCallback<NearByStations>() {
                    @Override
                    public void handleSuccess(Call<NearByStations> call, Response<NearByStations> response) {
                        // A reply without a body is reported as a failure with no payload.
                        if (response.body() != null) {
                            EventBus.getDefault().post(new FuelPumpEvent("fuel_pumps_received_success", response.body()));
                        } else {
                            EventBus.getDefault().post(new FuelPumpEvent("fuel_pumps_received_failure", null));
                        }
                    }

                    @Override
                    public void handleFailure(Call<NearByStations> call, Throwable t) {
                        // getMessage may itself be null, so subscribers can't rely on a failure
                        // text.
                        EventBus.getDefault().post(new FuelPumpEvent("fuel_pumps_received_failure", t.getMessage()));
                    }
                });
    }

    /**
     * Results arrive as pump_details_received_success with the PlaceDetailsResponse, or as
     * pump_details_received_failure.
     */
    public void fetchPlaceDetails(String placeId) {
        placesApi.getPlaceDetails(apiKey, placeId)
                .enqueue(new ApiCallback<PlaceDetailsResponse>() {
                    @Override
                    public void handleSuccess(Call<PlaceDetailsResponse> call, Response<PlaceDetailsResponse> response) {
                        if (response.body() != null) {
                            EventBus.getDefault().post(new FuelPumpEvent("pump_details_received_success", response.body()));
                        } else {
                            EventBus.getDefault().post(new FuelPumpEvent("pump_details_received_failure", null));
                        }
                    }

                    @Override
                    public void handleFailure(Call<PlaceDetailsResponse> call, Throwable t) {
                        // Subscribers can tell the two calls apart only by the message prefix,
                        // since both post FuelPumpEvent.
                        EventBus.getDefault().post(new FuelPumpEvent("pump_details_received_failure", t.getMessage()));
                    }
                });
    }
}

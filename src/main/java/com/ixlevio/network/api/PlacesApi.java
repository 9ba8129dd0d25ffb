/*
 * Retrofit interface for two GET calls resolved against the client's base URL: a nearby search and
 * a place details lookup. Each returns a Call that the caller must execute or enqueue, and every
 * argument is sent as a query parameter.
 */
package com.ixlevio.network.api;

import com.ixlevio.fuel.pumps.model.NearByStations;
import com.ixlevio.fuel.pumps.model.details.PlaceDetailsResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface PlacesApi {
    @GET("place/nearbysearch/json")
    Call<NearByStations> searchNearbyStations(@Query("key") String key,
                                              @Query("location") String location,
                                              @Query("radius") int radius,
                                              @Query("keyword") String keyword,
                                              @Query("type") String type);

    @GET("place/details/json")
    Call<PlaceDetailsResponse> getPlaceDetails(@Query("key") String key,
                                               @Query("placeid") String placeId);
}

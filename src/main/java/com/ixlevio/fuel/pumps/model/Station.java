/*
 * Gson model of one search result: two ids, a name, and the geometry.location pair nested as in
 * the JSON, which getLatLng turns into a map coordinate.
 */
package com.ixlevio.fuel.pumps.model;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;

/**
 * One fuel station of a nearby-places search.
 */
public class Station {

    @SerializedName("id")
    private String id;

    @SerializedName("place_id")
    private String placeId;

    @SerializedName("name")
    private String name;

    /**
     * Null when the result has no geometry, so callers must check it before reaching the location.
     */
    @SerializedName("geometry")
    private Geometry geometry;

    public String getId() {
        return id;
    }

    public String getPlaceId() {
        return placeId;
    }

    public String getName() {
        return name;
    }

    public Geometry getGeometry() {
        return geometry;
    }

    public static class Geometry {

        @SerializedName("location")
        private Location location;

        public Location getLocation() {
            return location;
        }
    }

    public static class Location {

        @SerializedName("lat")
        private double lat;

        @SerializedName("lng")
        private double lng;

        /**
         * Builds a new LatLng from the stored pair on every call.
         */
        public LatLng getLatLng() {
            return new LatLng(lat, lng);
        }
    }
}

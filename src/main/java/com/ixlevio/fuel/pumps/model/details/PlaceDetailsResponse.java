/*
 * Gson model of a place-details reply: the single result object holds the station's id, name,
 * formatted address, formatted phone number and rating.
 */
package com.ixlevio.fuel.pumps.model.details;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of a place-details lookup for one fuel station.
 */
public class PlaceDetailsResponse {

    /**
     * Null when the reply carries no result object.
     */
    @SerializedName("result")
    private Result result;

    public Result getResult() {
        return result;
    }

    public static class Result {

        @SerializedName("place_id")
        private String placeId;

        @SerializedName("name")
        private String name;

        @SerializedName("formatted_address")
        private String formattedAddress;

        /**
         * Read from formatted_phone_number; it stays null when that key is absent.
         */
        @SerializedName("formatted_phone_number")
        private String phoneNumber;

        /**
         * Boxed, so a place with no rating stays null instead of reading as 0.0.
         */
        @SerializedName("rating")
        private Double rating;

        public String getPlaceId() {
            return placeId;
        }

        public String getName() {
            return name;
        }

        public String getFormattedAddress() {
            return formattedAddress;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public Double getRating() {
            return rating;
        }
    }
}

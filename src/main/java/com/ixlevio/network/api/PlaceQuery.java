/*
 * Value holder with one private payload field, set only by the two-argument constructor.
 */
package com.ixlevio.network.api;

public class PlaceQuery {
    private Object payload;

    public PlaceQuery(String place) {
    }

    public PlaceQuery(String place, Object payload) {
        this.payload = payload;
    }
}

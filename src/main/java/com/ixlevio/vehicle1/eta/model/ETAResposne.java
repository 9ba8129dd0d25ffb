/*
 * Holds one ETA result that Gson fills from the JSON keys eta, distance and polyline_points into
 * an Integer, a Double and a String. The getters and setters only read and write those fields, and
 * a key absent from the JSON leaves its field null.
 */
package com.ixlevio.vehicle1.eta.model;

import com.google.gson.annotations.SerializedName;

public class ETAResposne {

    @SerializedName("eta")
    private Integer eta;

    @SerializedName("distance")
    private Double distance;

    @SerializedName("polyline_points")
    private String polylinePoints;

    public Double getDistance() {
        return distance;
    }

    public Integer getEta() {
        return eta;
    }

    public String getPolylinePoints() {
        return polylinePoints;
    }

    public void setDistance(Double distance) {
        this.distance = distance;
    }

    public void setEta(Integer eta) {
        this.eta = eta;
    }

    public void setPolylinePoints(String polylinePoints) {
        this.polylinePoints = polylinePoints;
    }
}

/*
 * Carries one history response from Gson (time, coordinates and distance) plus a separate list of
 * PolyLineData points. InvalidateAndSetPolyLineDataList rebuilds that list from a given location
 * list, copying position, orientation and speed and turning the received timestamp into seconds.
 * The coordinates field is touched only through its own getter and setter.
 */
package com.ixlevio.vehicle1.history;

import com.google.gson.annotations.SerializedName;
import com.ixlevio.landing.vehiclefragment.model.Location;

import java.util.ArrayList;
import java.util.List;

public class HistoryData {

    @SerializedName("time")
    private long timeStamp;

    /**
     * Returns the live list, not a copy, so a rebuild is visible to anyone already holding it.
     */
    public ArrayList<PolyLineData> getPolyLineDataList() {
        return polyLineDataList;
    }

    private ArrayList<PolyLineData> polyLineDataList = new ArrayList<>();

    @SerializedName("coordinates")
    private List<Location> locationList;

    @SerializedName("distance")
    private float distance;

    /**
     * Rebuilds the list in place from the argument, not from the coordinates field, which stays
     * unchanged. An empty input leaves the list empty, and a null input throws at size().
     * receivedTs is divided by 1000 with truncation, so 5999 becomes 5.
     */
    public void InvalidateAndSetPolyLineDataList(List<Location> locationList) {
        int size = locationList.size();
        if (!polyLineDataList.isEmpty())
            polyLineDataList.clear();
        for (int i = 0; i < size; i++) {
            PolyLineData location = new PolyLineData();
            location.setLatitude(locationList.get(i).getLatitude());
            location.setLongitude(locationList.get(i).getLongitude());
            location.setOrientation(locationList.get(i).getOrientation());
            location.setSpeed(locationList.get(i).getSpeed());
            // received timestamp is in milliseconds, stored in seconds
            location.setTime(locationList.get(i).getReceivedTs() / 1000L);
            polyLineDataList.add(location);

        }
    }

    public float getDistance() {
        return distance;
    }

    public List<Location> getLocationList() {
        return locationList;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public void setLocationList(List<Location> locationList) {
        this.locationList = locationList;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }
}

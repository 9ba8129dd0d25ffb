/*
 * Holds a vehicle's last reported position and movement, filled by Gson from JSON keys such as
 * lat, long, address, speed and movement_status. Coordinates arrive as strings, and getLatLng
 * turns them into a map LatLng only when both are numeric.
 */
package com.ixlevio.landing.vehiclefragment.model;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;
import com.ixlevio.utils.CurrencyFormatter;

import java.util.List;

public class Location {
  @SerializedName("lat") private String latitude;
  @SerializedName("long") private String longitude;
  @SerializedName("address") private String address;
  /**
   * Boxed, so it is null rather than 0 when received_at is absent.
   */
  @SerializedName("received_at") private Long receivedTs;
  @SerializedName("speed") private double speed;
  @SerializedName("last_updated_at") private String lastUpdatedAt;
  @SerializedName("movement_status") private int movementStatus;
  @SerializedName("movement_since") private String movementSince;
  @SerializedName("orientation") private float orientation;
  @SerializedName("sensors") private List<VehicleSensor> vehicleSensorList;
  /**
   * transient keeps Gson from reading or writing this field; getLatLng builds its value from
   * latitude and longitude instead of reading it.
   */
  private transient LatLng latLng;

  public String getAddress() {
    return address;
  }

  public String getLastUpdatedAt() {
    return lastUpdatedAt;
  }

  /**
   * Parses both strings on every call and returns a new object; for example "12.97" and "77.59"
   * give LatLng(12.97, 77.59). If either value fails CurrencyFormatter.isNumeric, for example
   * "NA", the method returns null, so callers must handle null.
   */
  public LatLng getLatLng() {
    if (CurrencyFormatter.isNumeric(latitude) && CurrencyFormatter.isNumeric(longitude)) {
      return new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
    }
    return null;
  }

  public String getLatitude() {
    return latitude;
  }

  public String getLongitude() {
    return longitude;
  }

  public String getMovementSince() {
    return movementSince;
  }

  public int getMovementStatus() {
    return movementStatus;
  }

  public float getOrientation() {
    return orientation;
  }

  public Long getReceivedTs() {
    return receivedTs;
  }

  public double getSpeed() {
    return speed;
  }

  public List<VehicleSensor> getVehicleSensorList() {
    return vehicleSensorList;
  }

  public void setAddress(String address) {
    this.address = address;
  }

  public void setLastUpdatedAt(String lastUpdatedAt) {
    this.lastUpdatedAt = lastUpdatedAt;
  }

  public void setLatLng(LatLng latLng) {
    this.latLng = latLng;
  }

  public void setLatitude(String latitude) {
    this.latitude = latitude;
  }

  public void setLongitude(String longitude) {
    this.longitude = longitude;
  }

  public void setMovementSince(String movementSince) {
    this.movementSince = movementSince;
  }

  public void setMovementStatus(int movementStatus) {
    this.movementStatus = movementStatus;
  }

  public void setOrientation(float orientation) {
    this.orientation = orientation;
  }

  public void setReceivedTs(Long receivedTs) {
    this.receivedTs = receivedTs;
  }

  public void setSpeed(double speed) {
    this.speed = speed;
  }

}

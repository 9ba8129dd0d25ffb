/*
 * Gson model of one vehicle row. Its boxed fields stay null when their key is missing, and value
 * is a String shown exactly as received.
 */
package com.ixlevio.landing.dashboard.model.performance;

import com.google.gson.annotations.SerializedName;

/**
 * One vehicle's row in the dashboard performance list.
 */
public class DashboardVehicleCard {
  @SerializedName("vehicle_id") private Long vehicleId;
  @SerializedName("vehicle_number") private String vehicleNumber;
  @SerializedName("value") private String value;

  public Long getVehicleId() {
    return vehicleId;
  }

  public String getVehicleNumber() {
    return vehicleNumber;
  }

  public String getValue() {
    return value;
  }
}

/*
 * Holds a vehicle's manufacturer, model and type names, read by Gson from manufacturer_name,
 * model_name and vehicle_type. Any missing key leaves its field null, and the setters allow one to
 * be filled by hand.
 */
package com.ixlevio.landing.vehiclefragment.model;

import com.google.gson.annotations.SerializedName;

public class VehicleMake {
  @SerializedName("manufacturer_name") private String manufactureName;
  @SerializedName("model_name") private String modelName;
  @SerializedName("vehicle_type") private String vehicleType;

  public String getManufactureName() {
    return manufactureName;
  }

  public String getModelName() {
    return modelName;
  }

  public String getVehicleType() {
    return vehicleType;
  }

  public void setManufactureName(String manufactureName) {
    this.manufactureName = manufactureName;
  }

  public void setModelName(String modelName) {
    this.modelName = modelName;
  }

  public void setVehicleType(String vehicleType) {
    this.vehicleType = vehicleType;
  }

}

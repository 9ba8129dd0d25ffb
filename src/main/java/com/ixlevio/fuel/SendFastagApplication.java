/*
 * Request body for a FASTag application, which Gson writes using the snake_case names in the
 * SerializedName annotations. It carries the vehicle number, vehicle class id, base64 attachments
 * and dispatch address. It is a plain mutable holder, and the constructor and setters store
 * whatever references they receive.
 */
package com.ixlevio.fuel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SendFastagApplication {

    @SerializedName("vehicle_number")
    private String vehicleNumber;

    /**
     * A primitive int, so it is always written to the JSON and defaults to 0 if it is never
     * assigned.
     */
    @SerializedName("npci_vehicle_class_id")
    private int vehicleClass;

    /**
     * Written as a JSON array of strings. The list reference is kept, so changes made to the list
     * before serialization show up in the request.
     */
    @SerializedName("attachments")
    private List<String> bitmapsBase64;

    /**
     * Under Gson's default settings, a null address is left out of the JSON rather than written as
     * null.
     */
    @SerializedName("dispatch_address")
    private String dispatchAddress;

    public SendFastagApplication(String vehicleNumber, int vehicleClass, List<String> bitmapsBase64, String dispatchAddress) {
        this.vehicleNumber = vehicleNumber;
        this.vehicleClass = vehicleClass;
        this.bitmapsBase64 = bitmapsBase64;
        this.dispatchAddress = dispatchAddress;
    }

    public List<String> getBitmapsBase64() {
        return bitmapsBase64;
    }

    public String getDispatchAddress() {
        return dispatchAddress;
    }

    public int getVehicleClass() {
        return vehicleClass;
    }

    public String getVehicleNumber() {
        return vehicleNumber;
    }

    public void setBitmapsBase64(List<String> bitmapsBase64) {
        this.bitmapsBase64 = bitmapsBase64;
    }

    public void setDispatchAddress(String dispatchAddress) {
        this.dispatchAddress = dispatchAddress;
    }

    public void setVehicleClass(int vehicleClass) {
        this.vehicleClass = vehicleClass;
    }

    public void setVehicleNumber(String vehicleNumber) {
        this.vehicleNumber = vehicleNumber;
    }
}

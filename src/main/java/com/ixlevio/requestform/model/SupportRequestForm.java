/*
 * Gson serialises this request body from its fields. The three codes are fixed at construction,
 * and only the delivery address can be added later.
 */
package com.ixlevio.requestform.model;

import com.google.gson.annotations.SerializedName;

/**
 * Body of a service request: the vehicle type, how many are wanted and which service; tyre
 * requests also carry a delivery address.
 */
public class SupportRequestForm {

    @SerializedName("vehicle_type")
    private int vehicleType;

    @SerializedName("quantity")
    private int quantity;

    @SerializedName("service_type")
    private int serviceType;

    /**
     * Stays null unless setDeliveryAddress is called, and Gson leaves null fields out by default,
     * so such requests send no delivery_address key.
     */
    @SerializedName("delivery_address")
    private String deliveryAddress;

    public SupportRequestForm(int vehicleType, int quantity, int serviceType) {
        this.vehicleType = vehicleType;
        this.quantity = quantity;
        this.serviceType = serviceType;
    }

    public void setDeliveryAddress(String deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }
}

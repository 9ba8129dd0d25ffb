/*
 * Gson model of a name and a boxed status that stays null when the JSON omits it; it has no
 * getters.
 */
package com.ixlevio.landing.vehiclefragment.model;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of a vehicle's health matrix, such as the battery or the GPS signal.
 */
public class Health {

    @SerializedName("name")
    private String name;
    @SerializedName("status")
    private Integer status;
}

/*
 * Turns a sensor entry read by Gson into display text. getName prefers the sent name, then a
 * localized label for known types, then the raw type. getValue prefers the switch state, then the
 * number with its unit.
 */
package com.ixlevio.landing.vehiclefragment.model;

import android.content.Context;
import android.text.TextUtils;

import com.bharattrackingais.R;
import com.google.gson.annotations.SerializedName;

/**
 * One sensor reading of a vehicle. Switch sensors (ignition, AC, door) carry a state, measuring
 * ones (fuel, temperature) a value with its unit.
 */
public class VehicleSensor {

    @SerializedName("type")
    private String type;
    @SerializedName("name")
    private String name;
    @SerializedName("state")
    private Boolean state;
    @SerializedName("value")
    private Double value;
    @SerializedName("unit")
    private String unit;

    public String getName(Context context) {
        if (!TextUtils.isEmpty(name)) {
            return name;
        }
        // Type matches ignore case, so FUEL and fuel both give fuel_text; a null type falls
        // through to the empty string.
        if ("ignition".equalsIgnoreCase(type)) {
            return context.getString(R.string.ignition);
        }
        if ("fuel".equalsIgnoreCase(type)) {
            return context.getString(R.string.fuel_text);
        }
        return type == null ? "" : type;
    }

    /**
     * "On"/"Off" for a switch, else the value and unit, e.g. "12.5 L"; "-" when nothing was read.
     */
    public String getValue(Context context) {
        if (state != null) {
            return context.getString(state ? R.string.sensor_on : R.string.sensor_off);
        }
        if (value == null) {
            return "-";
        }
        // Whole numbers drop the decimal: 12.0 gives 12, while 12.5 stays 12.5.
        String number = value == Math.floor(value) ? String.valueOf(value.longValue()) : String.valueOf(value);
        return TextUtils.isEmpty(unit) ? number : number + " " + unit;
    }
}

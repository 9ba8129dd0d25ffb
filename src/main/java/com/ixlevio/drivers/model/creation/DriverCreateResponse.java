/*
 * Carries the reply to a driver creation call as Gson reads it: a message, a success flag and the
 * created driver under the key driver.
 */
package com.ixlevio.drivers.model.creation;

import com.google.gson.annotations.SerializedName;
import com.ixlevio.drivers.model.base.DriverModel;

public class DriverCreateResponse {

    @SerializedName("message")
    private String message;

    /**
     * Stays null when the reply has no driver object.
     */
    @SerializedName("driver")
    private DriverModel driverModel;


    /**
     * A primitive boolean, so a reply without a success key reads as false rather than null.
     */
    @SerializedName("success")
    private boolean success;

    public DriverModel getDriverModel() {
        return driverModel;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setDriverModel(DriverModel driverModel) {
        this.driverModel = driverModel;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}

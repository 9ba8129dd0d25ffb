/*
 * Wraps the single driver id sent when assigning or unassigning a driver; Gson writes it under the
 * key driver_id.
 */
package com.ixlevio.drivers.model.creation;

import com.google.gson.annotations.SerializedName;

/**
 * Body of assign_driver and unassign_driver: the driver to put on or take off the vehicle.
 */
public class ChangeDriverRequest {

    @SerializedName("driver_id")
    private Long driverId;

    public ChangeDriverRequest(Long driverId) {
        this.driverId = driverId;
    }

    public Long getDriverId() {
        return driverId;
    }
}

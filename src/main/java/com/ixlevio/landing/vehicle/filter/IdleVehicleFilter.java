/*
 * Vehicle filter that accepts only vehicles that are not expired, have GPS installed and have
 * movement status Vehicle.NO_NETWORK.
 */
package com.ixlevio.landing.vehicle.filter;

import com.ixlevio.common.base.Filter;
import com.ixlevio.landing.vehiclefragment.model.Vehicle;

public class IdleVehicleFilter implements Filter<Vehicle> {

    @Override
    public boolean accept(Vehicle vehicle) {
        return !vehicle.isExpired() && vehicle.isGpsInstalled() && vehicle.getMovementStatus() == Vehicle.NO_NETWORK;

    }
}

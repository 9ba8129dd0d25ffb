/*
 * Vehicle filter that accepts only vehicles that are not expired, have GPS installed and have
 * movement status Vehicle.HALT. Its constructor asks the shared filter component to inject this
 * instance.
 */
package com.ixlevio.landing.vehicle.filter;

import com.ixlevio.common.base.Filter;
import com.ixlevio.component.ComponentFactory;
import com.ixlevio.landing.vehiclefragment.model.Vehicle;

public class GpsMovingVehicleFilter implements Filter<Vehicle> {

  public GpsMovingVehicleFilter() {
    ComponentFactory.getInstance().getFilterComponent().inject(this);
  }

  @Override
  public boolean accept(Vehicle vehicle) {
        return !vehicle.isExpired() && vehicle.isGpsInstalled() && vehicle.getMovementStatus() == Vehicle.HALT;
    }
}

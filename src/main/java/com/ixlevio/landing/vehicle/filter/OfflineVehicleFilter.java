/*
 * Vehicle filter that accepts only vehicles that are not expired, have GPS installed and have
 * movement status Vehicle.RUNNING. Its constructor asks the filter component for injection, and
 * OfflineVehicleMembersInjector fills the context field.
 */
package com.ixlevio.landing.vehicle.filter;

import android.content.Context;

import com.ixlevio.common.base.Filter;
import com.ixlevio.component.ComponentFactory;
import com.ixlevio.landing.vehiclefragment.model.Vehicle;

public class OfflineVehicleFilter implements Filter<Vehicle> {
  Context context;

  public OfflineVehicleFilter() {
    ComponentFactory.getInstance().getFilterComponent().inject(this);
  }

  @Override
  public boolean accept(Vehicle vehicle) {
    return !vehicle.isExpired() && vehicle.isGpsInstalled() && vehicle.getMovementStatus() == Vehicle.RUNNING;
  }
}

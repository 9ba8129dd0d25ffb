/*
 * Vehicle filter that accepts any vehicle whose movement status is exactly 2, without checking
 * expiry or GPS. Its constructor asks the filter component to inject the context field.
 */
package com.ixlevio.landing.vehicle.filter;

import android.content.Context;

import com.ixlevio.common.base.Filter;
import com.ixlevio.component.ComponentFactory;
import com.ixlevio.landing.vehiclefragment.model.Vehicle;

public class StoppedVehicleFilter implements Filter<Vehicle> {

  Context context;

  public StoppedVehicleFilter() {
    ComponentFactory.getInstance().getFilterComponent().inject(this);
  }

  @Override
  public boolean accept(Vehicle vehicle) {
    return vehicle.getMovementStatus() == 2;
  }
}

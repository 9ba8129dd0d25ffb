/*
 * Vehicle filter that matches vehicles whose state equals the boxed state given to the
 * constructor. The constructor always overwrites the field's initial 0.
 */
package com.ixlevio.landing.vehicle.filter;

import com.ixlevio.common.base.Filter;
import com.ixlevio.landing.vehiclefragment.model.Vehicle;

public class VehicleStateFilter implements Filter<Vehicle> {
  private Integer state = 0;

  public VehicleStateFilter(Integer state) {
    this.state = state;
  }

  @Override
  public boolean accept(Vehicle vehicle) {
    return state.equals(vehicle.getState());
  }
}

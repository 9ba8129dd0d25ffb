package com.ixlevio.landing.vehicle.filter;

import android.content.Context;

import dagger.MembersInjector;

/**
 * Sets the context field that StoppedVehicleFilter keeps after injection.
 */
public final class StoppedVehicleMembersInjector implements MembersInjector<StoppedVehicleFilter> {
  public static void injectContext(StoppedVehicleFilter instance, Context context) {
    instance.context = context;
  }
}

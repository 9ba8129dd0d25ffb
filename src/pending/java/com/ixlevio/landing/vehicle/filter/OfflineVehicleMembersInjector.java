package com.ixlevio.landing.vehicle.filter;

import android.content.Context;

import dagger.MembersInjector;

/**
 * Sets the context field that OfflineVehicleFilter keeps after injection.
 */
public final class OfflineVehicleMembersInjector implements MembersInjector<OfflineVehicleFilter> {
  public static void injectContext(OfflineVehicleFilter instance, Context context) {
    instance.context = context;
  }
}

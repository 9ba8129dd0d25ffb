package com.ixlevio.fuel;

import com.ixlevio.network.api.IxlevioApiService;

import dagger.MembersInjector;

/**
 * Sets the IxlevioApiService on GpsApplier's gpsService field.
 */
public final class GpsApplierMembersInjector implements MembersInjector<GpsApplier> {

  public static void injectManager(final GpsApplier instance, final IxlevioApiService manager) {
    instance.gpsService = manager;
  }
}

/*
 * Dagger members injector that takes a GpsApplier from its provider and assigns it to the
 * gpsApplier field of an ApplyGpsFragment. The static helper injects an instance the caller
 * already holds.
 */
package com.ixlevio.fuel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GpsFragmentMembersInjector implements MembersInjector<ApplyGpsFragment> {
  private final Provider<GpsApplier> gpsApplierProvider;

  public GpsFragmentMembersInjector(Provider<GpsApplier> gpsApplierProvider) {
    this.gpsApplierProvider = gpsApplierProvider;
  }

  @Override
  public void injectMembers(ApplyGpsFragment instance) {
    injectGpsApplier(instance, gpsApplierProvider.get());
  }

    public static void injectGpsApplier(ApplyGpsFragment instance, GpsApplier gpsApplier) {
        instance.gpsApplier = gpsApplier;
    }
}

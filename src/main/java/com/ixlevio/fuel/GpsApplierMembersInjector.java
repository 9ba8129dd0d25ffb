/*
 * Each injectMembers call asks the provider for an IxlevioApiService and hands it to the static
 * injectManager. Other code can call injectManager directly with a value it already holds. The
 * apiService field must be reachable from this package.
 */
package com.ixlevio.fuel;

import com.ixlevio.network.api.IxlevioApiService;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the IxlevioApiService on GpsApplier's apiService field.
 */
public final class GpsApplierMembersInjector implements MembersInjector<GpsApplier> {
  private final Provider<IxlevioApiService> managerProvider;

  public GpsApplierMembersInjector(Provider<IxlevioApiService> managerProvider) {
    this.managerProvider = managerProvider;
  }

  @Override
  public void injectMembers(GpsApplier instance) {
    injectManager(instance, managerProvider.get());
  }

  public static void injectManager(final GpsApplier instance, final IxlevioApiService manager) {
    instance.apiService = manager;
  }
}

/*
 * Dagger members injector that sets a FuelCardUpdater's service field from its provider, calling
 * get() once per injection. The updater's fetch methods need this field set before they are
 * called.
 */
package com.ixlevio.fuel;

import com.ixlevio.network.api.IxlevioApiService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FuelCardUpdaterMembersInjector implements MembersInjector<FuelCardUpdater> {
  private final Provider<IxlevioApiService> serviceProvider;

  public FuelCardUpdaterMembersInjector(Provider<IxlevioApiService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public void injectMembers(FuelCardUpdater instance) {
    injectService(instance, serviceProvider.get());
  }

  public static void injectService(FuelCardUpdater instance, IxlevioApiService service) {
    instance.service = service;
  }
}

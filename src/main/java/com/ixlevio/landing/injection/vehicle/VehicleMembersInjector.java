/*
 * Dagger members injector that sets a VehicleSource's prefsProvider field to a Lazy PrefsStore.
 * Each injectMembers call wraps the provider in a new DoubleCheck, so each injected instance
 * fetches the store at most once, on its first get().
 */
package com.ixlevio.landing.injection.vehicle;

import com.ixlevio.core.store.PrefsStore;

import dagger.Lazy;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;

public final class VehicleMembersInjector implements MembersInjector<VehicleSource> {
  private final Provider<PrefsStore> prefsProviderProvider;

  public VehicleMembersInjector(Provider<PrefsStore> prefsProviderProvider) {
    this.prefsProviderProvider = prefsProviderProvider;
  }

  @Override
  public void injectMembers(VehicleSource instance) {
    injectVehicleSource(instance, DoubleCheck.lazy(prefsProviderProvider));
  }

  public static void injectVehicleSource(
      VehicleSource instance, Lazy<PrefsStore> prefsProvider) {
    instance.prefsProvider = prefsProvider;
  }
}

package com.ixlevio.landing.injection.vehicle;

import com.ixlevio.core.store.PrefsStore;

import dagger.Lazy;
import dagger.MembersInjector;

/**
 * Sets the lazily resolved preferences store; nothing is read until get() is called.
 */
public final class VehicleMembersInjector implements MembersInjector<VehicleSource> {
  public static void injectVehicleSource(
      VehicleSource instance, Lazy<PrefsStore> prefsProvider) {
    instance.prefsProvider = prefsProvider;
  }
}

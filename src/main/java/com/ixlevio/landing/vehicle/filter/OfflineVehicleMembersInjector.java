/*
 * Dagger members injector that writes a Context into an OfflineVehicleFilter's package-visible
 * context field. There is no lazy wrapping: injectMembers calls contextProvider.get() at once,
 * once for each instance it injects.
 */
package com.ixlevio.landing.vehicle.filter;

import android.content.Context;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class OfflineVehicleMembersInjector implements MembersInjector<OfflineVehicleFilter> {
  private final Provider<Context> contextProvider;

  public OfflineVehicleMembersInjector(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public void injectMembers(OfflineVehicleFilter instance) {
    injectContext(instance, contextProvider.get());
  }

  public static void injectContext(OfflineVehicleFilter instance, Context context) {
    instance.context = context;
  }
}

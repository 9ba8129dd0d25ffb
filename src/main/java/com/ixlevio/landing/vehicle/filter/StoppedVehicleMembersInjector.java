/*
 * Dagger members injector that writes a Context into a StoppedVehicleFilter's package-visible
 * context field. There is no lazy wrapping: injectMembers calls contextProvider.get() at once,
 * once for each instance it injects.
 */
package com.ixlevio.landing.vehicle.filter;

import android.content.Context;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class StoppedVehicleMembersInjector implements MembersInjector<StoppedVehicleFilter> {
  private final Provider<Context> contextProvider;

  public StoppedVehicleMembersInjector(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public void injectMembers(StoppedVehicleFilter instance) {
    injectContext(instance, contextProvider.get());
  }

  public static void injectContext(StoppedVehicleFilter instance, Context context) {
    instance.context = context;
  }
}

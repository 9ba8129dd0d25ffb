/*
 * Fills PerformanceFragment's injected fields from three providers, calling each provider's get
 * once per injectMembers call. The fields are set in this order: vehicle id, loader, navigator.
 * The static helpers write the fragment's package-private fields directly, so those fields must
 * stay non-private and in this package. Every injection asks the providers again, and each
 * provider decides whether it hands back a fresh or a shared object.
 */
package com.ixlevio.vehicle1.performance;

import dagger.MembersInjector;

import javax.inject.Provider;

import com.ixlevio.factory.ActivityNavigator;

public final class PerformanceFragmentMembersInjector implements MembersInjector<PerformanceFragment> {
  private final Provider<Long> vehicleIdProvider;
  private final Provider<PerformanceLoader> performanceLoaderProvider;
  private final Provider<ActivityNavigator> navigatorProvider;

  public PerformanceFragmentMembersInjector(
      Provider<Long> vehicleIdProvider,
      Provider<PerformanceLoader> performanceLoaderProvider,
      Provider<ActivityNavigator> navigatorProvider) {
    this.vehicleIdProvider = vehicleIdProvider;
    this.performanceLoaderProvider = performanceLoaderProvider;
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public void injectMembers(PerformanceFragment instance) {
    injectVehicleId(instance, vehicleIdProvider.get());
    injectPerformanceLoader(instance, performanceLoaderProvider.get());
    injectNavigator(instance, navigatorProvider.get());
  }

  public static void injectVehicleId(PerformanceFragment instance, Long vehicleId) {
    instance.vehicleId = vehicleId;
  }

  public static void injectPerformanceLoader(PerformanceFragment
    instance, PerformanceLoader performanceLoader) {
    instance.performanceLoader = performanceLoader;
  }

  public static void injectNavigator(PerformanceFragment instance, ActivityNavigator navigator) {
    instance.navigator = navigator;
  }
}

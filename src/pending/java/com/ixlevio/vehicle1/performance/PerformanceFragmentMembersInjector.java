package com.ixlevio.vehicle1.performance;

import com.ixlevio.factory.ActivityNavigator;

import i.b;

/**
 * Fills package-private fields of the fragment. setupComponents triggers this injection.
 */
public final class PerformanceFragmentMembersInjector implements b<PerformanceFragment> {

  /**
   * Sets the vehicle id that later network requests and tab navigation use.
   */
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

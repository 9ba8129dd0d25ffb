package com.ixlevio.landing.vehiclefragment.fragment;

import com.ixlevio.factory.ActivityNavigator;

import i.b;

/**
 * A {@link b} implementation for {@link
 * VehicleListFragment}.
 */
public final class VehicleListFragment_MembersInjector
    implements b<VehicleListFragment> {


  /**
   * Writes the package-visible field directly, so phoneDialer stays null until injection runs;
   * dialPhoneNumber depends on it.
   */
  public static void injectPhoneDialer(VehicleListFragment instance, ActivityNavigator phoneDialer) {
    instance.phoneDialer = phoneDialer;
  }
}

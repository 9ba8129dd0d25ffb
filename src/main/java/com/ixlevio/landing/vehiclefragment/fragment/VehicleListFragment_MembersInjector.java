/*
 * Supplies VehicleListFragment with its ActivityNavigator: injectMembers asks the provider for a
 * value and writes it straight into the fragment's package-private phoneDialer field.
 */
package com.ixlevio.landing.vehiclefragment.fragment;

import com.ixlevio.factory.ActivityNavigator;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * A {@link b} implementation for {@link
 * VehicleListFragment}.
 */
public final class VehicleListFragment_MembersInjector
    implements MembersInjector<VehicleListFragment> {
  private final Provider<ActivityNavigator> phoneDialerProvider;

  public VehicleListFragment_MembersInjector(Provider<ActivityNavigator> phoneDialerProvider) {
    this.phoneDialerProvider = phoneDialerProvider;
  }

  @Override
  public void injectMembers(VehicleListFragment instance) {
    injectPhoneDialer(instance, phoneDialerProvider.get());
  }

  /**
   * Static, so the value can be assigned without an injector instance; it overwrites any earlier
   * phoneDialer.
   */
  public static void injectPhoneDialer(VehicleListFragment instance, ActivityNavigator phoneDialer) {
    instance.phoneDialer = phoneDialer;
  }
}

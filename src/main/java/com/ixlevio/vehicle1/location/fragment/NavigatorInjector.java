/*
 * Dagger members injector for VehicleCtaBuilder: injectMembers takes one ActivityNavigator from
 * the provider and stores it in the builder's non-private activityNavigator field.
 */
package com.ixlevio.vehicle1.location.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import com.ixlevio.factory.ActivityNavigator;

public final class NavigatorInjector implements MembersInjector<VehicleCtaBuilder> {
  private final Provider<ActivityNavigator> navigatorProvider;

  public NavigatorInjector(Provider<ActivityNavigator> navigatorProvider) {
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public void injectMembers(VehicleCtaBuilder instance) {
    injectNavigator(instance, navigatorProvider.get());
  }

    public static void injectNavigator(VehicleCtaBuilder instance, ActivityNavigator navigator) {
        instance.activityNavigator = navigator;
    }
}

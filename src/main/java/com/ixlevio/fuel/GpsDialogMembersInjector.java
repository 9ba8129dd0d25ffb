/*
 * Dagger members injector that sets a GpsDialog's navigator field from its provider, calling get()
 * once per injection, or directly through the static injectNavigator.
 */
package com.ixlevio.fuel;

import com.ixlevio.factory.ActivityNavigator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GpsDialogMembersInjector implements MembersInjector<GpsDialog> {
  private final Provider<ActivityNavigator> navigatorProvider;

  public GpsDialogMembersInjector(Provider<ActivityNavigator> navigatorProvider) {
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public void injectMembers(GpsDialog instance) {
    injectNavigator(instance, navigatorProvider.get());
  }

  public static void injectNavigator(GpsDialog instance, ActivityNavigator navigator) {
    instance.navigator = navigator;
  }
}

/*
 * Gives a SplashActivity deferred access to an ActivityNavigator and an IconFactory. injectMembers
 * wraps each provider with DoubleCheck.lazy, so neither object is created during injection. Each
 * object is obtained on the first Lazy.get, and the same instance is returned after that.
 */
package com.ixlevio.splash;

import com.ixlevio.factory.ActivityNavigator;
import com.ixlevio.vehicle1.icon.factory.IconFactory;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class SplashActivityInjector implements MembersInjector<SplashActivity> {
  private final Provider<ActivityNavigator> activityNavigatorProvider;
  private final Provider<IconFactory> iconFactoryProvider;

  public SplashActivityInjector(Provider<ActivityNavigator> activityNavigatorProvider,
      Provider<IconFactory> iconFactoryProvider) {
    this.activityNavigatorProvider = activityNavigatorProvider;
    this.iconFactoryProvider = iconFactoryProvider;
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    injectUserProvider(instance, DoubleCheck.lazy(activityNavigatorProvider));
    injectVehicleProvider(instance, DoubleCheck.lazy(iconFactoryProvider));
  }

  public static void injectUserProvider(SplashActivity splashActivity,
      Lazy<ActivityNavigator> activityNavigator) {
    // Stores the Lazy wrapper itself, so the activity must call get on it to reach the navigator.
    splashActivity.activityNavigator = activityNavigator;
  }

  public static void injectVehicleProvider(SplashActivity splashActivity,
      Lazy<IconFactory> iconFactory) {
    splashActivity.iconFactory = iconFactory;
  }
}

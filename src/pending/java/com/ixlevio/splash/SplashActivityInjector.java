package com.ixlevio.splash;

import com.ixlevio.factory.ActivityNavigator;
import com.ixlevio.vehicle1.icon.factory.IconFactory;

import i.a;
import i.b;

public final class SplashActivityInjector implements b<SplashActivity> {
  /**
   * A provider is stored rather than an instance, so the navigator is obtained only when the
   * activity asks for it.
   */
  public static void injectUserProvider(SplashActivity splashActivity,
      a<ActivityNavigator> activityNavigator) {
    splashActivity.activityNavigator = activityNavigator;
  }

  /**
   * Stores the provider itself; the icon factory is obtained only on request.
   */
  public static void injectVehicleProvider(SplashActivity splashActivity,
      a<IconFactory> iconFactory) {
    splashActivity.iconFactory = iconFactory;
  }
}

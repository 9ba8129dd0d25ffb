package com.ixlevio.fuel;

import com.ixlevio.factory.ActivityNavigator;

import i.b;

/**
 * Sets the navigator on a GpsDialog.
 */
public final class GpsDialogMembersInjector implements b<GpsDialog> {
  public static void injectNavigator(GpsDialog instance, ActivityNavigator navigator) {
    instance.navigator = navigator;
  }
}

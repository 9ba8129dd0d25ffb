package com.ixlevio.support.sub;

import com.ixlevio.factory.ActivityNavigator;

public final class SupportSubControllerInjector implements i.b<SupportFragment> {
  /**
   * Sets the navigator on the fragment passed as supportSubController.
   */
  public static void injectUserProvider(SupportFragment supportSubController,
      ActivityNavigator activityNavigator) {
    supportSubController.activityNavigator = activityNavigator;
  }
}

/*
 * Sets the navigator field of a FleetInfoInputActivity for Dagger; injectMembers assigns nothing,
 * so only injectNavigator fills the field.
 */
package com.ixlevio.onboarding.activities;

import com.ixlevio.factory.ActivityNavigator;

import dagger.MembersInjector;

public final class FleetInfoInputActivityInjector
    implements MembersInjector<FleetInfoInputActivity> {
  @Override
  public void injectMembers(FleetInfoInputActivity instance) {
    // Members are assigned through the static inject methods.
  }

  public static void injectNavigator(FleetInfoInputActivity instance, ActivityNavigator navigator) {
    instance.navigator = navigator;
  }
}

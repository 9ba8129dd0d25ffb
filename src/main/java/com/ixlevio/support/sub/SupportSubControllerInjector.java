/*
 * Sets the activityNavigator field of a SupportFragment. injectMembers takes one navigator from
 * the provider per call and stores it through the static injectUserProvider, which callers can
 * also use with a navigator they already hold.
 */
package com.ixlevio.support.sub;

import com.ixlevio.factory.ActivityNavigator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SupportSubControllerInjector implements MembersInjector<SupportFragment> {
  private final Provider<ActivityNavigator> activityNavigatorProvider;

  public SupportSubControllerInjector(Provider<ActivityNavigator> activityNavigatorProvider) {
    this.activityNavigatorProvider = activityNavigatorProvider;
  }

  @Override
  public void injectMembers(SupportFragment instance) {
    injectUserProvider(instance, activityNavigatorProvider.get());
  }

  public static void injectUserProvider(SupportFragment supportSubController,
      ActivityNavigator activityNavigator) {
    supportSubController.activityNavigator = activityNavigator;
  }
}

/*
 * Sets the dependencies of a SelectRegionActivity for Dagger; injectMembers assigns nothing, so
 * each field stays unset until its static method is called.
 */
package com.ixlevio.onboarding.activities;

import com.ixlevio.factory.ActivityNavigator;
import com.ixlevio.user.data.UserRepository;

import dagger.Lazy;
import dagger.MembersInjector;

public final class SelectRegionActivityInjector
    implements MembersInjector<SelectRegionActivity> {
  @Override
  public void injectMembers(SelectRegionActivity instance) {
    // Members are assigned through the static inject methods.
  }

  /**
   * Stores the Lazy wrapper itself, so the repository is created only when the activity first
   * calls get on it.
   */
  public static void injectUserRepository(SelectRegionActivity instance,
      Lazy<UserRepository> userRepository) {
    instance.userRepository = userRepository;
  }

  public static void injectNavigator(SelectRegionActivity instance, ActivityNavigator navigator) {
    instance.navigator = navigator;
  }
}

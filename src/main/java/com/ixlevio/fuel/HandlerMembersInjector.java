/*
 * Dagger members injector that takes an ActivityNavigator from the provider named handlerProvider
 * and stores it in the navigator field of an ApplyFastagFragment.
 */
package com.ixlevio.fuel;

import com.ixlevio.factory.ActivityNavigator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HandlerMembersInjector implements MembersInjector<ApplyFastagFragment> {
  private final Provider<ActivityNavigator> handlerProvider;

  public HandlerMembersInjector(Provider<ActivityNavigator> handlerProvider) {
    this.handlerProvider = handlerProvider;
  }

  @Override
  public void injectMembers(ApplyFastagFragment instance) {
    injectHandler(instance, handlerProvider.get());
  }

    public static void injectHandler(ApplyFastagFragment instance, ActivityNavigator handler) {
        instance.navigator = handler;
    }
}

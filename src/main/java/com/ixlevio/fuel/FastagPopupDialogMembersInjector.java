/*
 * Dagger members injector for FastagPopupDialog. Each injectMembers call takes one
 * ActivityNavigator from the provider and stores it in popupListener, which the dialog's order
 * action uses to navigate. The static helper makes the same write for a given value.
 */
package com.ixlevio.fuel;

import com.ixlevio.factory.ActivityNavigator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FastagPopupDialogMembersInjector implements MembersInjector<FastagPopupDialog> {
  private final Provider<ActivityNavigator> listenerProvider;

  public FastagPopupDialogMembersInjector(Provider<ActivityNavigator> listenerProvider) {
    this.listenerProvider = listenerProvider;
  }

  @Override
  public void injectMembers(FastagPopupDialog instance) {
    injectListener(instance, listenerProvider.get());
  }

  public static void injectListener(
      final FastagPopupDialog instance, final ActivityNavigator listener) {
    instance.popupListener = listener;
  }
}

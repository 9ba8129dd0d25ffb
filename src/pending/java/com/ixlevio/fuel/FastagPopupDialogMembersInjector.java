package com.ixlevio.fuel;

import com.ixlevio.factory.ActivityNavigator;

import dagger.MembersInjector;

/**
 * Sets the ActivityNavigator that the FASTag popup's order action uses.
 */
public final class FastagPopupDialogMembersInjector implements MembersInjector<FastagPopupDialog> {

  public static void injectListener(
      final FastagPopupDialog instance, final ActivityNavigator listener) {
    instance.popupListener = listener;
  }
}

package com.ixlevio.fuel;

import com.ixlevio.factory.ActivityNavigator;

import dagger.MembersInjector;

/**
 * Sets the GpsApplier model and the order navigator on TyresPopupDialog.
 */
public final class TyresPopupDialogMembersInjector implements MembersInjector<TyresPopupDialog> {

  public static void injectModel(final TyresPopupDialog instance, final GpsApplier model) {
    instance.tyresModel = model;
  }

  public static void injectListener(
      final TyresPopupDialog instance, final ActivityNavigator listener) {
    instance.orderListener = listener;
  }
}

package com.ixlevio.fuel;

import com.ixlevio.factory.ActivityNavigator;

import dagger.MembersInjector;

/**
 * Sets the GpsApplier model and the order navigator on BuySellPopupDialog.
 */
public final class BuySellPopupDialogMembersInjector
    implements MembersInjector<BuySellPopupDialog> {

  public static void injectModel(final BuySellPopupDialog instance, final GpsApplier model) {
    instance.transactionModel = model;
  }

  public static void injectListener(
      final BuySellPopupDialog instance, final ActivityNavigator listener) {
    instance.orderListener = listener;
  }
}

/*
 * Dagger members injector for BuySellPopupDialog. Each injectMembers call takes a GpsApplier and
 * an ActivityNavigator from its providers and stores them in transactionModel and orderListener.
 * The static helpers make the same writes for callers that already hold the values.
 */
package com.ixlevio.fuel;

import com.ixlevio.factory.ActivityNavigator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BuySellPopupDialogMembersInjector
    implements MembersInjector<BuySellPopupDialog> {
  private final Provider<GpsApplier> modelProvider;
  private final Provider<ActivityNavigator> listenerProvider;

  public BuySellPopupDialogMembersInjector(Provider<GpsApplier> modelProvider, Provider<ActivityNavigator> listenerProvider) {
    this.modelProvider = modelProvider;
    this.listenerProvider = listenerProvider;
  }

  @Override
  public void injectMembers(BuySellPopupDialog instance) {
    injectModel(instance, modelProvider.get());
    injectListener(instance, listenerProvider.get());
  }

  public static void injectModel(final BuySellPopupDialog instance, final GpsApplier model) {
    instance.transactionModel = model;
  }

  public static void injectListener(
      final BuySellPopupDialog instance, final ActivityNavigator listener) {
    instance.orderListener = listener;
  }
}

/*
 * Dagger members injector for TyresPopupDialog. Each injectMembers call takes a GpsApplier and an
 * ActivityNavigator from its providers and stores them in tyresModel and orderListener, the
 * navigator the order action uses. The static helpers make the same writes for given values.
 */
package com.ixlevio.fuel;

import com.ixlevio.factory.ActivityNavigator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TyresPopupDialogMembersInjector implements MembersInjector<TyresPopupDialog> {
  private final Provider<GpsApplier> modelProvider;
  private final Provider<ActivityNavigator> listenerProvider;

  public TyresPopupDialogMembersInjector(Provider<GpsApplier> modelProvider, Provider<ActivityNavigator> listenerProvider) {
    this.modelProvider = modelProvider;
    this.listenerProvider = listenerProvider;
  }

  @Override
  public void injectMembers(TyresPopupDialog instance) {
    injectModel(instance, modelProvider.get());
    injectListener(instance, listenerProvider.get());
  }

  public static void injectModel(final TyresPopupDialog instance, final GpsApplier model) {
    instance.tyresModel = model;
  }

  public static void injectListener(
      final TyresPopupDialog instance, final ActivityNavigator listener) {
    instance.orderListener = listener;
  }
}

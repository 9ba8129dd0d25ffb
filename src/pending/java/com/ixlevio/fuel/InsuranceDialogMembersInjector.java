package com.ixlevio.fuel;

import com.ixlevio.factory.ActivityNavigator;

import i.b;

/**
 * Injects the presenter and navigator into InsuranceDialog.
 */
public final class InsuranceDialogMembersInjector implements b<InsuranceDialog> {
  public static void injectPresenter(InsuranceDialog instance, GpsApplier presenter) {
    instance.presenter = presenter;
  }

  public static void injectNavigator(InsuranceDialog instance, ActivityNavigator navigator) {
    instance.navigator = navigator;
  }
}

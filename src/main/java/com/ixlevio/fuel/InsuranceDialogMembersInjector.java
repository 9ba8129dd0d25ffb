/*
 * Dagger members injector that sets an InsuranceDialog's presenter, a GpsApplier, and its
 * navigator from their providers, presenter first, calling get() once on each per injection.
 * Either field can also be set alone through its static setter.
 */
package com.ixlevio.fuel;

import com.ixlevio.factory.ActivityNavigator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InsuranceDialogMembersInjector implements MembersInjector<InsuranceDialog> {
  private final Provider<GpsApplier> presenterProvider;
  private final Provider<ActivityNavigator> navigatorProvider;

  public InsuranceDialogMembersInjector(Provider<GpsApplier> presenterProvider, Provider<ActivityNavigator> navigatorProvider) {
    this.presenterProvider = presenterProvider;
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public void injectMembers(InsuranceDialog instance) {
    injectPresenter(instance, presenterProvider.get());
    injectNavigator(instance, navigatorProvider.get());
  }

  public static void injectPresenter(InsuranceDialog instance, GpsApplier presenter) {
    instance.presenter = presenter;
  }

  public static void injectNavigator(InsuranceDialog instance, ActivityNavigator navigator) {
    instance.navigator = navigator;
  }
}

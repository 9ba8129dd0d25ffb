/*
 * Dagger members injector that sets the fragment's package-private presenter field. Each
 * injectMembers call takes a fresh value from the provider.
 */
package com.ixlevio.vehicle1.namelist.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import com.ixlevio.factory.ActivityNavigator;

public final class VehicleNameListFragment_MembersInjector implements MembersInjector<VehicleNameListFragment> {
  private final Provider<ActivityNavigator> presenterProvider;

  public VehicleNameListFragment_MembersInjector(Provider<ActivityNavigator> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(VehicleNameListFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(VehicleNameListFragment instance,
      ActivityNavigator presenter) {
    instance.presenter = presenter;
  }
}

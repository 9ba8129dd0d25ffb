/*
 * Sets a VehicleListViewHolder's navigator field. injectMembers takes a SensorViewBinder from the
 * provider on each call and hands it to injectNavigator, which assigns the field directly and can
 * also be called on its own.
 */
package com.ixlevio.landing.vehiclefragment.adapter;

import com.ixlevio.vehicle1.sensor.SensorViewBinder;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class VehicleListViewHolder_MembersInjector implements MembersInjector<VehicleListViewHolder> {
  private final Provider<SensorViewBinder> navigatorProvider;

  public VehicleListViewHolder_MembersInjector(Provider<SensorViewBinder> navigatorProvider) {
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public void injectMembers(VehicleListViewHolder instance) {
    injectNavigator(instance, navigatorProvider.get());
  }

  public static void injectNavigator(VehicleListViewHolder instance, SensorViewBinder navigator) {
    instance.navigator = navigator;
  }
}

package com.ixlevio.landing.vehiclefragment.adapter;

import com.ixlevio.vehicle1.sensor.SensorViewBinder;

import i.b;

/**
 * Sets the holder's navigator directly. bind uses it only when sensors are present.
 */
public final class VehicleListViewHolder_MembersInjector implements b<VehicleListViewHolder> {
  public static void injectNavigator(VehicleListViewHolder instance, SensorViewBinder navigator) {
    instance.navigator = navigator;
  }
}

/*
 * Dagger members injector for VehicleIconAdapter: injectMembers takes one IconFactory from the
 * provider and writes it into the adapter's package-private iconSource field, which binding and
 * selection read.
 */
package com.ixlevio.vehicle1.icon.adapter;

import dagger.MembersInjector;

import javax.inject.Provider;

import com.ixlevio.vehicle1.icon.factory.IconFactory;

public final class VehicleIconAdapterInjector implements MembersInjector<VehicleIconAdapter> {
  private final Provider<IconFactory> iconSourceProvider;

  public VehicleIconAdapterInjector(Provider<IconFactory> iconSourceProvider) {
    this.iconSourceProvider = iconSourceProvider;
  }

  @Override
  public void injectMembers(VehicleIconAdapter instance) {
    injectIconSource(instance, iconSourceProvider.get());
  }

    public static void injectIconSource(VehicleIconAdapter instance, IconFactory iconSource) {
        instance.iconSource = iconSource;
    }
}

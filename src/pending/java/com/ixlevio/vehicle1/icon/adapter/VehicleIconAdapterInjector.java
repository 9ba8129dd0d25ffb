package com.ixlevio.vehicle1.icon.adapter;

import com.ixlevio.vehicle1.icon.factory.IconFactory;

import i.b;

public final class VehicleIconAdapterInjector implements b<VehicleIconAdapter> {
    /**
     * Injects the IconFactory field used to resolve icons by position.
     */
    public static void injectIconSource(VehicleIconAdapter instance, IconFactory iconSource) {
        instance.iconSource = iconSource;
    }
}

package com.ixlevio.fuel;

import i.b;

/**
 * Sets the fragment's GpsApplier field directly.
 */
public final class GpsFragmentMembersInjector implements b<ApplyGpsFragment> {
    public static void injectGpsApplier(ApplyGpsFragment instance, GpsApplier gpsApplier) {
        instance.gpsApplier = gpsApplier;
    }
}

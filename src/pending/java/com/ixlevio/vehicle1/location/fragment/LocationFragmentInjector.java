package com.ixlevio.vehicle1.location.fragment;

import com.ixlevio.utils.MapUtils;
import com.ixlevio.factory.ActivityNavigator;
import com.ixlevio.vehicle1.icon.factory.IconFactory;

/**
 * Static member injectors for VehicleLiveViewFragment; each assigns a package-visible field on the
 * given instance.
 */
public final class LocationFragmentInjector implements i.b<VehicleLiveViewFragment> {
    public static void injectMapUtils(VehicleLiveViewFragment instance, MapUtils mapUtils) {
        instance.mapUtils = mapUtils;
    }

    public static void injectActivityNavigator(VehicleLiveViewFragment instance, ActivityNavigator activityNavigator) {
        instance.activityNavigator = activityNavigator;
    }

    public static void injectIconFactory(VehicleLiveViewFragment instance, IconFactory iconFactory) {
        instance.iconFactory = iconFactory;
    }
}

package com.ixlevio.vehicle1.location.fragment;

import com.ixlevio.factory.ActivityNavigator;

/**
 * Injects the navigator into VehicleCtaBuilder's activityNavigator field.
 */
public final class NavigatorInjector implements i.b<VehicleCtaBuilder> {
    public static void injectNavigator(VehicleCtaBuilder instance, ActivityNavigator navigator) {
        instance.activityNavigator = navigator;
    }
}

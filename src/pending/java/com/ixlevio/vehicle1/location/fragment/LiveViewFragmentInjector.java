package com.ixlevio.vehicle1.location.fragment;

import com.ixlevio.factory.ActivityNavigator;
import com.ixlevio.vehicle1.presenter.LocationPresenter;

public final class LiveViewFragmentInjector implements i.b<LiveViewFragment> {
    /**
     * Static member injectors for LiveViewFragment; assign the injected presenter and navigator
     * fields.
     */
    public static void injectLocationPresenter(LiveViewFragment instance, LocationPresenter locationPresenter) {
        instance.locationPresenter = locationPresenter;
    }

    public static void injectNavigator(LiveViewFragment instance, ActivityNavigator navigator) {
        instance.navigator = navigator;
    }
}

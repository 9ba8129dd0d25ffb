package com.ixlevio.vehicle1.namelist.fragment;

import com.ixlevio.factory.ActivityNavigator;

/**
 * Sets the navigator field directly, so presenter must stay non-private for this to compile.
 */
public final class VehicleNameListFragment_MembersInjector implements i.b<VehicleNameListFragment> {
  public static void injectPresenter(VehicleNameListFragment instance,
      ActivityNavigator presenter) {
    instance.presenter = presenter;
  }
}

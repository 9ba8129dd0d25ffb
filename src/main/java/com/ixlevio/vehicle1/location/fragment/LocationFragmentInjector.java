/*
 * Dagger members injector for VehicleLiveViewFragment: injectMembers takes a MapUtils, an
 * ActivityNavigator and an IconFactory from their providers and assigns them to the fragment's
 * non-private mapUtils, activityNavigator and iconFactory fields.
 */
package com.ixlevio.vehicle1.location.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import com.ixlevio.utils.MapUtils;
import com.ixlevio.factory.ActivityNavigator;
import com.ixlevio.vehicle1.icon.factory.IconFactory;

public final class LocationFragmentInjector implements MembersInjector<VehicleLiveViewFragment> {
  private final Provider<MapUtils> mapUtilsProvider;
  private final Provider<ActivityNavigator> activityNavigatorProvider;
  private final Provider<IconFactory> iconFactoryProvider;

  public LocationFragmentInjector(
      Provider<MapUtils> mapUtilsProvider,
      Provider<ActivityNavigator> activityNavigatorProvider,
      Provider<IconFactory> iconFactoryProvider) {
    this.mapUtilsProvider = mapUtilsProvider;
    this.activityNavigatorProvider = activityNavigatorProvider;
    this.iconFactoryProvider = iconFactoryProvider;
  }

  @Override
  public void injectMembers(VehicleLiveViewFragment instance) {
    // The three fields are filled in a fixed order, one provider call each, and none of the values
    // is checked for null here.
    injectMapUtils(instance, mapUtilsProvider.get());
    injectActivityNavigator(instance, activityNavigatorProvider.get());
    injectIconFactory(instance, iconFactoryProvider.get());
  }

    public static void injectMapUtils(VehicleLiveViewFragment instance, MapUtils mapUtils) {
        instance.mapUtils = mapUtils;
    }

    public static void injectActivityNavigator(VehicleLiveViewFragment instance, ActivityNavigator activityNavigator) {
        instance.activityNavigator = activityNavigator;
    }

    /**
     * The static setters let each field be set on its own without going through the providers.
     */
    public static void injectIconFactory(VehicleLiveViewFragment instance, IconFactory iconFactory) {
        instance.iconFactory = iconFactory;
    }
}

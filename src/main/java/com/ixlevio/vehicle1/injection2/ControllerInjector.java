/*
 * Fills a VehiclePassbook-free VehicleMapPresenter's dependency fields from five providers.
 * injectMembers takes one value from each provider and hands it to a static setter, which writes a
 * single field of the presenter directly. Those fields must therefore be reachable from this
 * package. Each static setter can also be called alone to set one field without going through the
 * providers.
 */
package com.ixlevio.vehicle1.injection2;

import dagger.MembersInjector;

import javax.inject.Provider;

import android.content.Context;

import com.ixlevio.assetlocator.NalLocationService;
import com.ixlevio.factory.ActivityNavigator;
import com.ixlevio.utils.MapUtils;
import com.ixlevio.vehicle1.icon.factory.IconFactory;

public final class ControllerInjector implements MembersInjector<VehicleMapPresenter> {
  private final Provider<NalLocationService> locationServiceProvider;
  private final Provider<MapUtils> sessionProvider;
  private final Provider<Context> contextProvider;
  private final Provider<IconFactory> iconFactoryProvider;
  private final Provider<ActivityNavigator> activityNavigatorProvider;

  public ControllerInjector(
      Provider<NalLocationService> locationServiceProvider,
      Provider<MapUtils> sessionProvider,
      Provider<Context> contextProvider,
      Provider<IconFactory> iconFactoryProvider,
      Provider<ActivityNavigator> activityNavigatorProvider) {
    this.locationServiceProvider = locationServiceProvider;
    this.sessionProvider = sessionProvider;
    this.contextProvider = contextProvider;
    this.iconFactoryProvider = iconFactoryProvider;
    this.activityNavigatorProvider = activityNavigatorProvider;
  }

  /**
   * Values are fetched and stored in the order shown. None is checked for null, so a null from a
   * provider is stored as it is.
   */
  @Override
  public void injectMembers(VehicleMapPresenter instance) {
    injectLocator(instance, locationServiceProvider.get());
    injectSession(instance, sessionProvider.get());
    injectContext(instance, contextProvider.get());
    injectIconFactory(instance, iconFactoryProvider.get());
    injectUser(instance, activityNavigatorProvider.get());
  }

  public static void injectLocator(VehicleMapPresenter instance, NalLocationService locationService) {
    instance.nalHttpApiService = locationService;
  }

  /**
   * Stores the MapUtils value in the presenter's mapUtil field.
   */
  public static void injectSession(VehicleMapPresenter instance, MapUtils session) {
    instance.mapUtil = session;
  }

  public static void injectContext(VehicleMapPresenter instance, Context context) {
    instance.context = context;
  }

  public static void injectIconFactory(VehicleMapPresenter instance, IconFactory iconFactory) {
    instance.iconFactory = iconFactory;
  }

  /**
   * Stores the navigator in the presenter's activityNavigator field.
   */
  public static void injectUser(VehicleMapPresenter instance, ActivityNavigator activityNavigator) {
    instance.activityNavigator = activityNavigator;
  }
}

package com.ixlevio.vehicle1.injection2;

import android.content.Context;

import com.ixlevio.assetlocator.NalLocationService;
import com.ixlevio.factory.ActivityNavigator;
import com.ixlevio.utils.MapUtils;
import com.ixlevio.vehicle1.icon.factory.IconFactory;

/**
 * Static setters that assign already-built dependencies straight onto the presenter's fields. Note
 * that injectLocator fills nalHttpApiService, injectSession fills mapUtil and injectUser fills
 * activityNavigator.
 */
public final class ControllerInjector implements i.b<VehicleMapPresenter> {
  public static void injectLocator(VehicleMapPresenter instance, NalLocationService locationService) {
    instance.nalHttpApiService = locationService;
  }

  public static void injectSession(VehicleMapPresenter instance, MapUtils session) {
    instance.mapUtil = session;
  }

  public static void injectContext(VehicleMapPresenter instance, Context context) {
    instance.context = context;
  }

  public static void injectIconFactory(VehicleMapPresenter instance, IconFactory iconFactory) {
    instance.iconFactory = iconFactory;
  }

  public static void injectUser(VehicleMapPresenter instance, ActivityNavigator activityNavigator) {
    instance.activityNavigator = activityNavigator;
  }
}

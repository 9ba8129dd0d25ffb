package com.ixlevio.vehicle1.location.controller;

import android.os.Handler;

import com.ixlevio.cards.service.CardService;
import com.ixlevio.factory.ActivityNavigator;
import com.ixlevio.utils.MapUtils;
import com.ixlevio.vehicle1.icon.factory.IconFactory;
import com.ixlevio.vehicle1.sensor.SensorViewBinder;

import i.b;

/**
 * Injection helpers for LocationController; several method names differ from the field they set.
 */
public final class LocationController_MembersInjector implements b<LocationController> {

  /**
   * Sets locationRepository, not an account manager.
   */
  public static void setAccountManager(LocationController instance, CardService locationRepository) {
    instance.locationRepository = locationRepository;
  }

  /**
   * Sets addressResolver, not user preferences.
   */
  public static void setUserPreferences(LocationController instance, MapUtils addressResolver) {
    instance.addressResolver = addressResolver;
  }

  public static void setSensorViewBinder(LocationController instance, SensorViewBinder sensorViewBinder) {
    instance.sensorViewBinder = sensorViewBinder;
  }

  public static void setMarkerIconProvider(LocationController instance, IconFactory markerIconProvider) {
    instance.markerIconProvider = markerIconProvider;
  }

  /**
   * Sets unitConverter with an ActivityNavigator.
   */
  public static void setUnitConverter(LocationController instance, ActivityNavigator unitConverter) {
    instance.unitConverter = unitConverter;
  }

  public static void setHandler(LocationController instance, Handler handler) {
    instance.handler = handler;
  }
}

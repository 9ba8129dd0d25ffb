/*
 * Fills a LocationController's six dependencies from one Provider each: CardService, MapUtils,
 * SensorViewBinder, IconFactory, ActivityNavigator and Handler. injectMembers asks every Provider
 * for an instance and passes it to a static setter that assigns one controller field. The same
 * setters can be used alone to set a single field.
 */
package com.ixlevio.vehicle1.location.controller;

import dagger.MembersInjector;

import javax.inject.Provider;

import android.os.Handler;

import com.ixlevio.cards.service.CardService;
import com.ixlevio.factory.ActivityNavigator;
import com.ixlevio.utils.MapUtils;
import com.ixlevio.vehicle1.icon.factory.IconFactory;
import com.ixlevio.vehicle1.sensor.SensorViewBinder;

public final class LocationController_MembersInjector implements MembersInjector<LocationController> {
  /**
   * Provider field names match the controller fields they fill, not the types they provide: the
   * CardService provider feeds locationRepository, and the MapUtils provider feeds
   * addressResolver.
   */
  private final Provider<CardService> locationRepositoryProvider;
  private final Provider<MapUtils> addressResolverProvider;
  private final Provider<SensorViewBinder> sensorViewBinderProvider;
  private final Provider<IconFactory> markerIconProviderProvider;
  private final Provider<ActivityNavigator> unitConverterProvider;
  private final Provider<Handler> handlerProvider;

  public LocationController_MembersInjector(
      Provider<CardService> locationRepositoryProvider,
      Provider<MapUtils> addressResolverProvider,
      Provider<SensorViewBinder> sensorViewBinderProvider,
      Provider<IconFactory> markerIconProviderProvider,
      Provider<ActivityNavigator> unitConverterProvider,
      Provider<Handler> handlerProvider) {
    this.locationRepositoryProvider = locationRepositoryProvider;
    this.addressResolverProvider = addressResolverProvider;
    this.sensorViewBinderProvider = sensorViewBinderProvider;
    this.markerIconProviderProvider = markerIconProviderProvider;
    this.unitConverterProvider = unitConverterProvider;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public void injectMembers(LocationController instance) {
    // Fields are set in declaration order as independent assignments, and each call fetches fresh
    // values from the providers.
    setAccountManager(instance, locationRepositoryProvider.get());
    setUserPreferences(instance, addressResolverProvider.get());
    setSensorViewBinder(instance, sensorViewBinderProvider.get());
    setMarkerIconProvider(instance, markerIconProviderProvider.get());
    setUnitConverter(instance, unitConverterProvider.get());
    setHandler(instance, handlerProvider.get());
  }

  /**
   * Stores the CardService in the locationRepository field.
   */
  public static void setAccountManager(LocationController instance, CardService locationRepository) {
    instance.locationRepository = locationRepository;
  }

  /**
   * Stores the MapUtils in the addressResolver field.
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
   * Stores the ActivityNavigator in the unitConverter field.
   */
  public static void setUnitConverter(LocationController instance, ActivityNavigator unitConverter) {
    instance.unitConverter = unitConverter;
  }

  public static void setHandler(LocationController instance, Handler handler) {
    instance.handler = handler;
  }
}

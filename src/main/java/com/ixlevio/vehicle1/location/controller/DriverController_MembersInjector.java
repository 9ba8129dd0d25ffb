/*
 * Fills a DriverController's dependencies. The constructor keeps one Provider each for
 * DriversHttpApiService, ActivityNavigator and CardService. injectMembers asks each Provider for
 * an instance and writes it into the controller's fields through the static setters, which other
 * code can also call to set a single field.
 */
package com.ixlevio.vehicle1.location.controller;

import dagger.MembersInjector;

import javax.inject.Provider;

import com.ixlevio.cards.service.CardService;
import com.ixlevio.factory.ActivityNavigator;
import com.ixlevio.driver.service.DriversHttpApiService;

public final class DriverController_MembersInjector implements MembersInjector<DriverController> {
  private final Provider<DriversHttpApiService> driverPresenterProvider;
  private final Provider<ActivityNavigator> vehicleDataHelperProvider;
  private final Provider<CardService> cardServiceProvider;

  public DriverController_MembersInjector(
      Provider<DriversHttpApiService> driverPresenterProvider,
      Provider<ActivityNavigator> vehicleDataHelperProvider,
      Provider<CardService> cardServiceProvider) {
    this.driverPresenterProvider = driverPresenterProvider;
    this.vehicleDataHelperProvider = vehicleDataHelperProvider;
    this.cardServiceProvider = cardServiceProvider;
  }

  @Override
  public void injectMembers(DriverController instance) {
    // Providers are queried on every call, so injecting twice may hand over new instances;
    // setAccountManager fills the driverPresenter field.
    setAccountManager(instance, driverPresenterProvider.get());
    setVehicleDataHelper(instance, vehicleDataHelperProvider.get());
    setCardService(instance, cardServiceProvider.get());
  }

  public static void setAccountManager(DriverController instance, DriversHttpApiService driverPresenter) {
    instance.driverPresenter = driverPresenter;
  }

  /**
   * Stores the ActivityNavigator in the vehicleDataHelper field.
   */
  public static void setVehicleDataHelper(DriverController instance, ActivityNavigator vehicleDataHelper) {
    instance.vehicleDataHelper = vehicleDataHelper;
  }

  public static void setCardService(DriverController instance, CardService cardService) {
    instance.cardService = cardService;
  }
}

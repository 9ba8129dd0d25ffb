package com.ixlevio.vehicle1.location.controller;

import com.ixlevio.cards.service.CardService;
import com.ixlevio.factory.ActivityNavigator;
import com.ixlevio.driver.service.DriversHttpApiService;
import i.b;

/**
 * Injection helpers for DriverController; each sets one field on the given instance.
 */
public final class DriverController_MembersInjector implements b<DriverController> {

  /**
   * Despite its name, this sets the driverPresenter field.
   */
  public static void setAccountManager(DriverController instance, DriversHttpApiService driverPresenter) {
    instance.driverPresenter = driverPresenter;
  }

  public static void setVehicleDataHelper(DriverController instance, ActivityNavigator vehicleDataHelper) {
    instance.vehicleDataHelper = vehicleDataHelper;
  }

  public static void setCardService(DriverController instance, CardService cardService) {
    instance.cardService = cardService;
  }
}

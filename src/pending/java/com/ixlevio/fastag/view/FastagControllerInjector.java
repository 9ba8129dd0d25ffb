package com.ixlevio.fastag.view;

import com.ixlevio.fastag.FastagHttpApiService;
import com.ixlevio.factory.ActivityNavigator;

public final class FastagControllerInjector implements i.b<AddVehiclesController> {
  /**
   * Assigns the fastag API to the controller.
   */
  public static void injectFastagApi(AddVehiclesController addVehiclesController,
      FastagHttpApiService fastagHttpApiService) {
    addVehiclesController.fastagHttpApiService = fastagHttpApiService;
  }

  /**
   * Assigns the activity navigator to the controller.
   */
  public static void injectUserProvider(AddVehiclesController addVehiclesController,
      ActivityNavigator activityNavigator) {
    addVehiclesController.activityNavigator = activityNavigator;
  }
}

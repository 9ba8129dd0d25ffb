/*
 * Fills two fields of an AddVehiclesController, the FASTag HTTP API service and the activity
 * navigator. injectMembers reads both providers in that order and calls one static helper per
 * field, so either field can also be set on its own.
 */
package com.ixlevio.fastag.view;

import dagger.MembersInjector;

import javax.inject.Provider;

import com.ixlevio.fastag.FastagHttpApiService;
import com.ixlevio.factory.ActivityNavigator;

public final class FastagControllerInjector implements MembersInjector<AddVehiclesController> {
  private final Provider<FastagHttpApiService> fastagHttpApiServiceProvider;
  private final Provider<ActivityNavigator> activityNavigatorProvider;

  public FastagControllerInjector(Provider<FastagHttpApiService> fastagHttpApiServiceProvider, Provider<ActivityNavigator> activityNavigatorProvider) {
    this.fastagHttpApiServiceProvider = fastagHttpApiServiceProvider;
    this.activityNavigatorProvider = activityNavigatorProvider;
  }

  @Override
  public void injectMembers(AddVehiclesController instance) {
    injectFastagApi(instance, fastagHttpApiServiceProvider.get());
    // injectUserProvider stores the ActivityNavigator in the controller's activityNavigator field.
    injectUserProvider(instance, activityNavigatorProvider.get());
  }

  public static void injectFastagApi(AddVehiclesController addVehiclesController,
      FastagHttpApiService fastagHttpApiService) {
    addVehiclesController.httpApiService = fastagHttpApiService;
  }

  public static void injectUserProvider(AddVehiclesController addVehiclesController,
      ActivityNavigator activityNavigator) {
    addVehiclesController.activityNavigator = activityNavigator;
  }
}

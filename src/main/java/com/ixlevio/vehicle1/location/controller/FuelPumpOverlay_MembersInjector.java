/*
 * Fills a FuelPumpOverlay's context, handler, presenter and dialogHelper from four Providers.
 * injectMembers reads each Provider once per call and assigns the results through the static
 * setters, which write the overlay's package-visible fields directly.
 */
package com.ixlevio.vehicle1.location.controller;

import dagger.MembersInjector;

import javax.inject.Provider;

import android.content.Context;
import android.os.Handler;

import com.ixlevio.factory.ActivityNavigator;
import com.ixlevio.fuel.nearby.FuelPumpPresenter;

public final class FuelPumpOverlay_MembersInjector implements MembersInjector<FuelPumpOverlay> {
  private final Provider<Context> contextProvider;
  private final Provider<Handler> handlerProvider;
  private final Provider<FuelPumpPresenter> presenterProvider;
  private final Provider<ActivityNavigator> dialogHelperProvider;

  public FuelPumpOverlay_MembersInjector(
      Provider<Context> contextProvider,
      Provider<Handler> handlerProvider,
      Provider<FuelPumpPresenter> presenterProvider,
      Provider<ActivityNavigator> dialogHelperProvider) {
    this.contextProvider = contextProvider;
    this.handlerProvider = handlerProvider;
    this.presenterProvider = presenterProvider;
    this.dialogHelperProvider = dialogHelperProvider;
  }

  @Override
  public void injectMembers(FuelPumpOverlay instance) {
    // These values land only when the overlay's component injection runs, which its constructor
    // does last. The camera debounce needs the handler, and the info-window dialog needs
    // dialogHelper and context.
    setContext(instance, contextProvider.get());
    setHandler(instance, handlerProvider.get());
    setPresenter(instance, presenterProvider.get());
    setDialogHelper(instance, dialogHelperProvider.get());
  }

  public static void setContext(FuelPumpOverlay instance, Context context) {
    instance.context = context;
  }

  /**
   * The handler must be set before initPumpHelper attaches the camera listener, since every camera
   * move posts to it.
   */
  public static void setHandler(FuelPumpOverlay instance, Handler handler) {
    instance.handler = handler;
  }

  public static void setPresenter(FuelPumpOverlay instance, FuelPumpPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void setDialogHelper(FuelPumpOverlay instance, ActivityNavigator dialogHelper) {
    instance.dialogHelper = dialogHelper;
  }
}

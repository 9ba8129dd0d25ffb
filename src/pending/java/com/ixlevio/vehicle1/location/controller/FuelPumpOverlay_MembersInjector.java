package com.ixlevio.vehicle1.location.controller;

import android.content.Context;
import android.os.Handler;

import com.ixlevio.factory.ActivityNavigator;
import com.ixlevio.fuel.nearby.FuelPumpPresenter;

import i.b;

/**
 * Injection helpers for FuelPumpOverlay; each sets one field on the given instance.
 */
public final class FuelPumpOverlay_MembersInjector implements b<FuelPumpOverlay> {

  public static void setContext(FuelPumpOverlay instance, Context context) {
    instance.context = context;
  }

  /**
   * The handler set here debounces the camera reloads.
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

package com.ixlevio.support;

import android.content.Context;

import com.ixlevio.support.network.SupportRequestSender;

import i.b;

public final class SupportFragmentControllerInjector implements b<SupportFragmentController> {
  /**
   * A SupportRequestSender is stored in the field named supportHttpApiService.
   */
  public static void injectListener(SupportFragmentController supportFragmentController,
      SupportRequestSender supportHttpApiService) {
    supportFragmentController.supportHttpApiService = supportHttpApiService;
  }

  /**
   * Stores the context passed in on the controller.
   */
  public static void injectContext(SupportFragmentController supportFragmentController,
      Context context) {
    supportFragmentController.context = context;
  }
}

package com.ixlevio.fuel;

import android.os.Handler;

import com.ixlevio.ImageEncoder;
import com.ixlevio.fastag.FastagHttpApiService;

import i.b;

/**
 * Injects the handlers, the API service and the encoder used by ApplyFastagController.
 */
public final class ApplyFastagControllerMembersInjector implements b<ApplyFastagController> {
  public static void injectMainHandler(ApplyFastagController instance, Handler mainHandler) {
    instance.mainHandler = mainHandler;
  }

  public static void injectBackgroundHandler(ApplyFastagController instance,
      Handler backgroundHandler) {
    instance.backgroundHandler = backgroundHandler;
  }

  public static void injectApiService(ApplyFastagController instance,
      FastagHttpApiService apiService) {
    instance.apiService = apiService;
  }

  /**
   * The dataManager parameter is stored in the imageEncoder field.
   */
  public static void injectDataManager(ApplyFastagController instance, ImageEncoder dataManager) {
    instance.imageEncoder = dataManager;
  }
}

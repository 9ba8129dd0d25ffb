/*
 * Dagger members injector that fills four fields of an ApplyFastagController: a main Handler, a
 * background Handler, the FasTag HTTP API service and an image encoder. injectMembers calls get()
 * once on each provider and passes the value to the matching static setter. The static setters
 * also work alone, so code that already holds a value can set one field without the providers.
 */
package com.ixlevio.fuel;

import android.os.Handler;

import com.ixlevio.ImageEncoder;
import com.ixlevio.fastag.FastagHttpApiService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ApplyFastagControllerMembersInjector implements MembersInjector<ApplyFastagController> {
  /**
   * Both handler providers have the same type, so only their constructor position tells them
   * apart: the first argument feeds mainHandler and the second feeds backgroundHandler.
   */
  private final Provider<Handler> mainHandlerProvider;
  private final Provider<Handler> backgroundHandlerProvider;
  private final Provider<FastagHttpApiService> apiServiceProvider;
  /**
   * The value from this provider is stored in the controller's imageEncoder field.
   */
  private final Provider<ImageEncoder> dataManagerProvider;

  public ApplyFastagControllerMembersInjector(Provider<Handler> mainHandlerProvider, Provider<Handler> backgroundHandlerProvider, Provider<FastagHttpApiService> apiServiceProvider, Provider<ImageEncoder> dataManagerProvider) {
    this.mainHandlerProvider = mainHandlerProvider;
    this.backgroundHandlerProvider = backgroundHandlerProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  /**
   * Fields are filled in this order: main handler, background handler, API service, encoder.
   */
  @Override
  public void injectMembers(ApplyFastagController instance) {
    injectMainHandler(instance, mainHandlerProvider.get());
    injectBackgroundHandler(instance, backgroundHandlerProvider.get());
    injectApiService(instance, apiServiceProvider.get());
    injectDataManager(instance, dataManagerProvider.get());
  }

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

  public static void injectDataManager(ApplyFastagController instance, ImageEncoder dataManager) {
    instance.imageEncoder = dataManager;
  }
}

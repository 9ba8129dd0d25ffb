/*
 * Dagger members injector for LocationFragment1ViewModel: injectMembers takes an
 * IxlevioApiService, a Context and a Handler from their providers, one each per call, and writes
 * them into the view model's non-private fields in that order.
 */
package com.ixlevio.vehicle1.location.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import android.content.Context;
import android.os.Handler;

import com.ixlevio.network.api.IxlevioApiService;

public final class LocationFragment1ViewModelInjector implements MembersInjector<LocationFragment1ViewModel> {
  private final Provider<IxlevioApiService> httpApiServiceProvider;
  private final Provider<Context> contextProvider;
  private final Provider<Handler> handlerProvider;

  public LocationFragment1ViewModelInjector(
      Provider<IxlevioApiService> httpApiServiceProvider,
      Provider<Context> contextProvider,
      Provider<Handler> handlerProvider) {
    this.httpApiServiceProvider = httpApiServiceProvider;
    this.contextProvider = contextProvider;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public void injectMembers(LocationFragment1ViewModel instance) {
    // Each provider is asked once per injection, so whether instances are shared across view
    // models depends on how the providers are bound.
    injectHttpApiService(instance, httpApiServiceProvider.get());
    injectContext(instance, contextProvider.get());
    injectHandler(instance, handlerProvider.get());
  }

    public static void injectHttpApiService(LocationFragment1ViewModel instance, IxlevioApiService httpApiService) {
        instance.httpApiService = httpApiService;
    }

    public static void injectContext(LocationFragment1ViewModel instance, Context context) {
        instance.context = context;
    }

    /**
     * The static setters can also be called on their own to set one field, for example to supply a
     * different Handler.
     */
    public static void injectHandler(LocationFragment1ViewModel instance, Handler handler) {
        instance.handler = handler;
    }
}

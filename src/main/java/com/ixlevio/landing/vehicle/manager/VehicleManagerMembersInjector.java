/*
 * Dagger members injector that fills VehicleManager's cardsService, handler and addressResolver
 * fields from their providers. injectMembers calls each provider's get once per call, in that
 * order, with no lazy wrapping, so every dependency is obtained at injection time. Each static
 * setter writes one package-private field, which is why this class has to share VehicleManager's
 * package.
 */
package com.ixlevio.landing.vehicle.manager;

import android.os.Handler;

import com.ixlevio.cards.service.CardService;
import com.ixlevio.utils.MapUtils;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class VehicleManagerMembersInjector implements MembersInjector<VehicleManager> {
  private final Provider<CardService> cardsServiceProvider;
  private final Provider<Handler> handlerProvider;
  private final Provider<MapUtils> addressResolverProvider;

  public VehicleManagerMembersInjector(
      Provider<CardService> cardsServiceProvider,
      Provider<Handler> handlerProvider,
      Provider<MapUtils> addressResolverProvider) {
    this.cardsServiceProvider = cardsServiceProvider;
    this.handlerProvider = handlerProvider;
    this.addressResolverProvider = addressResolverProvider;
  }

  /**
   * VehicleManager's constructor triggers this through the manager component, so these fields are
   * set before getInstance returns the instance.
   */
  @Override
  public void injectMembers(VehicleManager instance) {
    injectCardsService(instance, cardsServiceProvider.get());
    injectHandler(instance, handlerProvider.get());
    injectAddressResolver(instance, addressResolverProvider.get());
  }

  public static void injectCardsService(VehicleManager instance, CardService cardsService) {
    instance.cardsService = cardsService;
  }

  public static void injectHandler(VehicleManager instance, Handler handler) {
    instance.handler = handler;
  }

  public static void injectAddressResolver(
      VehicleManager instance, MapUtils addressResolver) {
    instance.addressResolver = addressResolver;
  }
}

package com.ixlevio.landing.vehicle.manager;

import android.os.Handler;

import com.ixlevio.cards.service.CardService;
import com.ixlevio.utils.MapUtils;

import dagger.MembersInjector;

/**
 * Sets the fields that VehicleManager's constructor needs. destroyManager uses handler without a
 * null check, so it must be injected.
 */
public final class VehicleManagerMembersInjector implements MembersInjector<VehicleManager> {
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

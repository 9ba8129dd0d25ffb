/*
 * Fills a VehiclePassbookController's card service, passbook mode and handler from three
 * providers. injectMembers gets one value from each provider per call and writes it straight into
 * the matching field. Each static setter can also set its field alone. The handler set here is the
 * one the controller's refresh loop posts to and cancels.
 */
package com.ixlevio.vehicle1.passbook;

import dagger.MembersInjector;

import javax.inject.Provider;

import android.os.Handler;

import com.ixlevio.cards.service.CardService;

public final class VehiclePassbookInjector implements MembersInjector<VehiclePassbookController> {
  private final Provider<CardService> cardServiceProvider;
  private final Provider<VehiclePassbookController.PassbookMode> passbookTypeProvider;
  private final Provider<Handler> handlerProvider;

  public VehiclePassbookInjector(
      Provider<CardService> cardServiceProvider,
      Provider<VehiclePassbookController.PassbookMode> passbookTypeProvider,
      Provider<Handler> handlerProvider) {
    this.cardServiceProvider = cardServiceProvider;
    this.passbookTypeProvider = passbookTypeProvider;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public void injectMembers(VehiclePassbookController instance) {
    injectCardService(instance, cardServiceProvider.get());
    // The provided mode goes into passbookType, not into the mode field that loadForVehicle sets.
    injectPassbookType(instance, passbookTypeProvider.get());
    injectHandler(instance, handlerProvider.get());
  }

  public static void injectCardService(VehiclePassbookController instance, CardService cardService) {
    instance.cardService = cardService;
  }

  public static void injectPassbookType(VehiclePassbookController instance,
      VehiclePassbookController.PassbookMode passbookType) {
    instance.passbookType = passbookType;
  }

  public static void injectHandler(VehiclePassbookController instance, Handler handler) {
    instance.handler = handler;
  }
}

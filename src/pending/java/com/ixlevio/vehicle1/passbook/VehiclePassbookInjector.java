package com.ixlevio.vehicle1.passbook;

import android.os.Handler;

import com.ixlevio.cards.service.CardService;

/**
 * Sets the service, passbook type and Handler. Without a handler, auto-refresh and cancellation of
 * queued refreshes are skipped.
 */
public final class VehiclePassbookInjector implements i.b<VehiclePassbookController> {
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

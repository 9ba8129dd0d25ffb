package com.ixlevio.vehicle1.passbook;

import android.os.Handler;

import com.ixlevio.cards.service.CardService;

/**
 * Assigns the card service and Handler onto the new passbook controller's fields.
 */
public final class NewVehiclePassbookInjector implements i.b<NewVehiclePassbookController> {
  public static void injectCardService(NewVehiclePassbookController instance, CardService cardService) {
    instance.cardsHttpApiService = cardService;
  }

  public static void injectHandler(NewVehiclePassbookController instance, Handler handler) {
    instance.handler = handler;
  }
}

/*
 * Sets a NewVehiclePassbookController's card service and handler from two providers. injectMembers
 * reads each provider once per call and writes the fields directly. Each static setter can also
 * set its field on its own.
 */
package com.ixlevio.vehicle1.passbook;

import dagger.MembersInjector;

import javax.inject.Provider;

import android.os.Handler;

import com.ixlevio.cards.service.CardService;

public final class NewVehiclePassbookInjector implements MembersInjector<NewVehiclePassbookController> {
  private final Provider<CardService> cardServiceProvider;
  private final Provider<Handler> handlerProvider;

  public NewVehiclePassbookInjector(
      Provider<CardService> cardServiceProvider,
      Provider<Handler> handlerProvider) {
    this.cardServiceProvider = cardServiceProvider;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public void injectMembers(NewVehiclePassbookController instance) {
    injectCardService(instance, cardServiceProvider.get());
    injectHandler(instance, handlerProvider.get());
  }

  public static void injectCardService(NewVehiclePassbookController instance, CardService cardService) {
    // The service is stored in the controller's cardsHttpApiService field.
    instance.cardsHttpApiService = cardService;
  }

  public static void injectHandler(NewVehiclePassbookController instance, Handler handler) {
    instance.handler = handler;
  }
}

/*
 * Injects a HistoryPlaybackController with MapUtils, CardService and IconFactory. injectMembers
 * draws one value from each provider in that order and passes it to a static setter. The setters
 * write the fields mapUtils, cardsHttpApiService and iconFactory directly, so renaming any of
 * those fields requires a matching change here.
 */
package com.ixlevio.vehicle1.history;

import dagger.MembersInjector;

import javax.inject.Provider;

import com.ixlevio.cards.service.CardService;
import com.ixlevio.utils.MapUtils;
import com.ixlevio.vehicle1.icon.factory.IconFactory;

public final class HistoryPresenter_MembersInjector implements MembersInjector<HistoryPlaybackController> {
  private final Provider<MapUtils> mapUtilsProvider;
  private final Provider<CardService> cardsApiServiceProvider;
  private final Provider<IconFactory> iconFactoryProvider;

  public HistoryPresenter_MembersInjector(
      Provider<MapUtils> mapUtilsProvider,
      Provider<CardService> cardsApiServiceProvider,
      Provider<IconFactory> iconFactoryProvider) {
    this.mapUtilsProvider = mapUtilsProvider;
    this.cardsApiServiceProvider = cardsApiServiceProvider;
    this.iconFactoryProvider = iconFactoryProvider;
  }

  @Override
  public void injectMembers(HistoryPlaybackController instance) {
    // Providers are queried only when injectMembers runs, not when this injector is constructed.
    injectNavigator(instance, mapUtilsProvider.get());
    injectCardService(instance, cardsApiServiceProvider.get());
    injectIconFactory(instance, iconFactoryProvider.get());
  }

  public static void injectNavigator(HistoryPlaybackController instance,
                                     MapUtils mapUtils) {
    instance.mapUtils = mapUtils;
  }

  /**
   * The CardService is stored in the field cardsHttpApiService, whose name differs from the
   * setter's.
   */
  public static void injectCardService(HistoryPlaybackController instance,
                                       CardService cardsApiService) {
    instance.cardsHttpApiService = cardsApiService;
  }

  public static void injectIconFactory(HistoryPlaybackController instance,
                                       IconFactory iconFactory) {
    instance.iconFactory = iconFactory;
  }
}

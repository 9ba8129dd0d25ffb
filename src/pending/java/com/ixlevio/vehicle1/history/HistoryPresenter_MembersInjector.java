package com.ixlevio.vehicle1.history;

import com.ixlevio.cards.service.CardService;
import com.ixlevio.utils.MapUtils;
import com.ixlevio.vehicle1.icon.factory.IconFactory;

import i.b;

/**
 * Injects HistoryPlaybackController, not a presenter type; each method writes one package-visible
 * field and nothing else.
 */
public final class HistoryPresenter_MembersInjector implements b<HistoryPlaybackController> {
  public static void injectNavigator(HistoryPlaybackController instance,
                                     MapUtils mapUtils) {
    instance.mapUtils = mapUtils;
  }

  public static void injectCardService(HistoryPlaybackController instance,
                                       CardService cardsApiService) {
    instance.cardsApiService = cardsApiService;
  }

  /**
   * Without this call iconFactory stays null on the instance.
   */
  public static void injectIconFactory(HistoryPlaybackController instance,
                                       IconFactory iconFactory) {
    instance.iconFactory = iconFactory;
  }
}

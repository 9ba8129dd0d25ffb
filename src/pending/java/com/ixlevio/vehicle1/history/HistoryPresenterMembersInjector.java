package com.ixlevio.vehicle1.history;

import com.ixlevio.cards.service.CardService;
import com.ixlevio.utils.MapUtils;

import i.b;

/**
 * Sets HistoryView's injected fields directly, so those fields must stay non-private and in this
 * package.
 */
public final class HistoryPresenterMembersInjector implements b<HistoryView> {


  public static void injectHistoryService(HistoryView instance, CardService historyService) {
    instance.historyService = historyService;
  }

  public static void injectMapHelper(HistoryView instance, MapUtils mapHelper) {
    instance.mapHelper = mapHelper;
  }
}

package com.ixlevio.vehicle1.history;

import com.ixlevio.cards.service.CardService;
import com.ixlevio.report.time.TimeHelper;

import i.b;

/**
 * Sets the fields HistoryController reads, so they are null until these methods run on the
 * instance.
 */
public final class HistoryController_MembersInjector implements b<HistoryController> {
  public static void injectCardService(HistoryController instance, CardService historyService) {
    instance.historyService = historyService;
  }

  public static void injectDataRepository(HistoryController instance, TimeHelper dataRepository) {
    instance.dataRepository = dataRepository;
  }
}

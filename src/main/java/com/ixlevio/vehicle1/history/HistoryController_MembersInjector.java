/*
 * Fills the two injected fields of a HistoryController. injectMembers asks each provider once,
 * CardService first and then TimeHelper, and hands each value to a static setter that assigns the
 * field directly. The static setters can also be called on their own with values obtained
 * elsewhere.
 */
package com.ixlevio.vehicle1.history;

import dagger.MembersInjector;

import javax.inject.Provider;

import com.ixlevio.cards.service.CardService;
import com.ixlevio.report.time.TimeHelper;

public final class HistoryController_MembersInjector implements MembersInjector<HistoryController> {
  private final Provider<CardService> historyServiceProvider;
  private final Provider<TimeHelper> dataRepositoryProvider;

  public HistoryController_MembersInjector(
      Provider<CardService> historyServiceProvider,
      Provider<TimeHelper> dataRepositoryProvider) {
    this.historyServiceProvider = historyServiceProvider;
    this.dataRepositoryProvider = dataRepositoryProvider;
  }

  @Override
  public void injectMembers(HistoryController instance) {
    // Each get() call asks the provider again, so whether instances are shared depends on how the
    // provider is scoped.
    injectCardService(instance, historyServiceProvider.get());
    injectDataRepository(instance, dataRepositoryProvider.get());
  }

  public static void injectCardService(HistoryController instance, CardService historyService) {
    instance.historyService = historyService;
  }

  public static void injectDataRepository(HistoryController instance, TimeHelper dataRepository) {
    instance.dataRepository = dataRepository;
  }
}

/*
 * Supplies HistoryView's historyService and mapHelper from two Dagger providers. injectMembers
 * takes one value from each provider per call and writes it into the view's fields, and the static
 * methods let a component set either field on its own.
 */
package com.ixlevio.vehicle1.history;

import dagger.MembersInjector;

import javax.inject.Provider;

import com.ixlevio.cards.service.CardService;
import com.ixlevio.utils.MapUtils;

public final class HistoryPresenterMembersInjector implements MembersInjector<HistoryView> {
  private final Provider<CardService> historyServiceProvider;
  private final Provider<MapUtils> mapHelperProvider;

  public HistoryPresenterMembersInjector(
      Provider<CardService> historyServiceProvider,
      Provider<MapUtils> mapHelperProvider) {
    this.historyServiceProvider = historyServiceProvider;
    this.mapHelperProvider = mapHelperProvider;
  }

  @Override
  public void injectMembers(HistoryView instance) {
    // Whether repeated injections get the same instance depends on each provider's scope, not on
    // this class.
    injectHistoryService(instance, historyServiceProvider.get());
    injectMapHelper(instance, mapHelperProvider.get());
  }

  public static void injectHistoryService(HistoryView instance, CardService historyService) {
    instance.historyService = historyService;
  }

  public static void injectMapHelper(HistoryView instance, MapUtils mapHelper) {
    instance.mapHelper = mapHelper;
  }
}

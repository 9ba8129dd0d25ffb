/*
 * Supplies a HistoryFragment with its Handler and MapUtils. injectMembers fetches each from its
 * provider, the handler first. The static setters assign the fields handler and mapHelper from
 * outside the class, so those fields cannot be private.
 */
package com.ixlevio.vehicle1.history;

import dagger.MembersInjector;

import javax.inject.Provider;

import android.os.Handler;

import com.ixlevio.utils.MapUtils;

public final class HistoryFragment_MembersInjector implements MembersInjector<HistoryFragment> {
  private final Provider<Handler> handlerProvider;
  private final Provider<MapUtils> mapHelperProvider;

  public HistoryFragment_MembersInjector(
      Provider<Handler> handlerProvider,
      Provider<MapUtils> mapHelperProvider) {
    this.handlerProvider = handlerProvider;
    this.mapHelperProvider = mapHelperProvider;
  }

  @Override
  public void injectMembers(HistoryFragment instance) {
    injectHandler(instance, handlerProvider.get());
    injectNavigator(instance, mapHelperProvider.get());
  }

  public static void injectHandler(HistoryFragment instance, Handler handler) {
    instance.handler = handler;
  }

  public static void injectNavigator(HistoryFragment instance, MapUtils mapHelper) {
    instance.mapHelper = mapHelper;
  }
}

/*
 * Sets the mapUtils field of a HistoryMarkerAnimator. injectMembers takes one MapUtils from the
 * provider and passes it to the static injectNavigator, which assigns the field directly.
 */
package com.ixlevio.vehicle1.history;

import dagger.MembersInjector;

import javax.inject.Provider;

import com.ixlevio.utils.MapUtils;

public final class HistoryData_MembersInjector implements MembersInjector<HistoryMarkerAnimator> {
  private final Provider<MapUtils> mapUtilsProvider;

  public HistoryData_MembersInjector(Provider<MapUtils> mapUtilsProvider) {
    this.mapUtilsProvider = mapUtilsProvider;
  }

  @Override
  public void injectMembers(HistoryMarkerAnimator instance) {
    injectNavigator(instance, mapUtilsProvider.get());
  }

  public static void injectNavigator(HistoryMarkerAnimator instance, MapUtils mapUtils) {
    instance.mapUtils = mapUtils;
  }
}

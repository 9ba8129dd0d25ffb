package com.ixlevio.vehicle1.history;

import com.ixlevio.utils.MapUtils;

import i.b;

/**
 * Targets HistoryMarkerAnimator and sets only its mapUtils field.
 */
public final class HistoryData_MembersInjector implements b<HistoryMarkerAnimator> {
  public static void injectNavigator(HistoryMarkerAnimator instance, MapUtils mapUtils) {
    instance.mapUtils = mapUtils;
  }
}

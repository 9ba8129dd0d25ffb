package com.ixlevio.vehicle1.history;

import android.os.Handler;

import com.ixlevio.utils.MapUtils;

import i.b;

public final class HistoryFragment_MembersInjector implements b<HistoryFragment> {
  /**
   * Assigns the Handler field directly, so the field must stay non-private in the same package.
   */
  public static void injectHandler(HistoryFragment instance, Handler handler) {
    instance.handler = handler;
  }

  public static void injectNavigator(HistoryFragment instance, MapUtils mapHelper) {
    instance.mapHelper = mapHelper;
  }
}

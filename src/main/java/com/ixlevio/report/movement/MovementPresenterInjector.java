/*
 * Sets three helper fields of a MovementReportFragment for Dagger, and the field names differ from
 * the method names: TimeHelper goes to reportUtil, MovementTimeFormatter to movementReportUtil and
 * MapUtils to mapUtils, while injectMembers assigns nothing.
 */
package com.ixlevio.report.movement;

import com.ixlevio.utils.MapUtils;
import com.ixlevio.report.time.TimeHelper;

import dagger.MembersInjector;

public final class MovementPresenterInjector implements MembersInjector<MovementReportFragment> {
  @Override
  public void injectMembers(MovementReportFragment instance) {
    // Members are assigned through the static inject methods.
  }

  public static void injectTimeHelper(MovementReportFragment instance, TimeHelper helper) {
    instance.reportUtil = helper;
  }

  public static void injectFormatter(MovementReportFragment instance, MovementTimeFormatter formatter) {
    instance.movementReportUtil = formatter;
  }

  public static void injectHelper(MovementReportFragment instance, MapUtils mapUtils) {
    instance.mapUtils = mapUtils;
  }
}

/*
 * Supplies the current time and the start points of report ranges, all as epoch milliseconds read
 * from Date.
 */
package com.ixlevio.report.time;

import com.ixlevio.utils.TimeConstants;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TimeHelper {
  /**
   * Every other method here reads the clock through this one, so overriding it in a subclass
   * shifts them all together.
   */
  public long currentTimeMillis() {
    return new Date().getTime();
  }


  public long getTodayStart() {
    return TimeConstants.startOfDayOffset(0, currentTimeMillis());
  }

  /**
   * Same as getTodayStart except that TimeConstants.startOfDayOffset gets 1 instead of 0;
   * getWeekStart passes 7.
   */
  public long getPastDayStart() {
    return TimeConstants.startOfDayOffset(1, currentTimeMillis());
  }

  public long getNowForSummary() {
    return currentTimeMillis();
  }

  public long getNowForExport() {
    return currentTimeMillis();
  }

  public long getStartOfMonth() {
    return TimeConstants.startOfMonth(currentTimeMillis());
  }

  public long getNowForRange() {
    return currentTimeMillis();
  }

  public long getNowForHistory() {
    return currentTimeMillis();
  }

  public long getWeekStart() {
    return TimeConstants.startOfDayOffset(7, currentTimeMillis());
  }

  public long getStartOfPeriod() {
    return TimeConstants.startOfMonth(currentTimeMillis());
  }

  /**
   * Builds a new list on each call, so a caller can modify it without affecting others; the five
   * labels are fixed and in ascending order.
   */
  public List<String> getSpeedBuckets() {
    List<String> values = new ArrayList<>();
    values.add("0-30");
    values.add("30-50");
    values.add("50-70");
    values.add("70-100");
    values.add(">100");
    return values;
  }

  public long getZeroHourStart() {
    return TimeConstants.startOfDayOffset(0, currentTimeMillis());
  }
}

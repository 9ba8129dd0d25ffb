/*
 * Turns a millisecond timestamp into a relative time string via DateUtils. The older the time, the
 * coarser the minimum unit: hours, then days, then weeks, then 52 weeks.
 */
package com.ixlevio.landing.util.time;

import android.text.format.DateUtils;

public class TimeAgoFormatter {

  public CharSequence formatTimeAgo(long time) {
    long diff = System.currentTimeMillis() - time;
    // Example: 30 hours ago fails this test but passes the week test, so days are used.
    if (diff < DateUtils.DAY_IN_MILLIS) {
      return DateUtils.getRelativeTimeSpanString(time, System.currentTimeMillis(),
          DateUtils.HOUR_IN_MILLIS);
    } else if (diff < DateUtils.WEEK_IN_MILLIS) {
      return DateUtils.getRelativeTimeSpanString(time, System.currentTimeMillis(),
          DateUtils.DAY_IN_MILLIS);
    } else if (diff < DateUtils.WEEK_IN_MILLIS * 4) {
      return DateUtils.getRelativeTimeSpanString(time, System.currentTimeMillis(),
          DateUtils.WEEK_IN_MILLIS);
    } else {
      return DateUtils.getRelativeTimeSpanString(time, System.currentTimeMillis(),
          DateUtils.WEEK_IN_MILLIS * 52);
    }
  }
}

/*
 * Turns epoch times and spans into display text and day boundaries. Every date text and calendar
 * goes through format or calendar, and both read getTimeZoneId on each call, so a change to the
 * stored zone takes effect at once. Spans are split into days, hours, minutes and seconds by one
 * of two durationText forms. The Context form takes the hour and minute words from resources. The
 * other form uses fixed English words and can add seconds or use a compact style.
 */
package com.ixlevio.utils;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.bharattrackingais.R;
import com.ixlevio.prefs.SharedPrefs;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Time thresholds and the app's time texts. Timestamps are epoch milliseconds unless a parameter
 * says seconds; dates are shown in the user's time zone (USER_TIMEZONE), else the device's.
 */
public class TimeConstants {

    /** Time a screen must stay open with its data shown before the visit counts. */
    public static final long MIN_SCREEN_TIME_MILLIS = TimeUnit.SECONDS.toMillis(10);
    /**
     * Each of these thresholds is its own constant, though all are ten seconds, so changing one
     * does not move the others.
     */
    public static final long SESSION_DURATION = TimeUnit.SECONDS.toMillis(10);
    public static final long SESSION_THRESHOLD_MILLIS = TimeUnit.SECONDS.toMillis(10);
    public static final long screenThreshold = TimeUnit.SECONDS.toMillis(10);

    public static String getTimeZoneId() {
        String timeZoneId = null;
        try {
            timeZoneId = SharedPrefs.getDefault().getString("USER_TIMEZONE", null);
        } catch (RuntimeException e) {
            // No application yet: the device zone is used.
        }
        // A missing or empty stored id falls back to the device zone's id.
        return TextUtils.isEmpty(timeZoneId) ? TimeZone.getDefault().getID() : timeZoneId;
    }

    /** "Today", "Yesterday" or the date, e.g. "05 Mar 2024". */
    public static String formatDate(Long timeMillis) {
        if (timeMillis == null) {
            return "";
        }
        // Both days are worked out in the user's zone, so "Today" follows that zone's midnight
        // rather than the device's.
        Calendar day = calendar(timeMillis);
        Calendar today = calendar(System.currentTimeMillis());
        if (isSameDay(day, today)) {
            return "Today";
        }
        // Stepping today back one day handles month and year ends. On 1 Jan it gives 31 Dec of the
        // year before, and isSameDay compares that year as well.
        today.add(Calendar.DAY_OF_YEAR, -1);
        if (isSameDay(day, today)) {
            return "Yesterday";
        }
        // Any other day, past or future, gets the full date.
        return format("dd MMM yyyy", timeMillis);
    }

    /**
     * Gives the same day text as formatDate, not a clock time; formatTimestamp below does
     * likewise.
     */
    public static String formatTime(Long timeMillis) {
        return formatDate(timeMillis);
    }

    /** Epoch seconds as "05 Mar, 10:15 AM". */
    public static String formatTime(Integer timeSeconds, Context context) {
        if (timeSeconds == null) {
            // Without a Context the no-time text cannot be read, so an empty string is returned.
            return context != null ? context.getString(R.string.no_time) : "";
        }
        return format("dd MMM, hh:mm a", TimeUnit.SECONDS.toMillis(timeSeconds));
    }

    public static String formatTimestamp(Long timeMillis) {
        return formatDate(timeMillis);
    }

    /** How long ago, e.g. "5 mins ago"; "just now" under a minute. */
    public static String formatElapsed(Long timeMillis) {
        if (timeMillis == null) {
            return "";
        }
        // A time in the future gives a negative elapsed value. That is under a minute, so it also
        // reads "just now".
        long elapsed = System.currentTimeMillis() - timeMillis;
        if (elapsed < TimeUnit.MINUTES.toMillis(1)) {
            return "just now";
        }
        // From one minute on, the fixed-word form is used. For example, 125000 ms is 2 minutes and
        // gives "2 mins ago", and 90 minutes gives "1 hr 30 mins ago".
        return durationText(elapsed, false, false) + " ago";
    }

    /** How long since the given epoch-millisecond time, e.g. "2 hrs 5 mins"; "" if not past. */
    public static String formatElapsedTime(double sinceMillis, Context context) {
        return getElapsedTime(sinceMillis, context);
    }

    public static String getElapsedTime(double sinceMillis, Context context) {
        // The double is cut to whole milliseconds. Zero or negative input, or a time still ahead,
        // gives "".
        long elapsed = System.currentTimeMillis() - (long) sinceMillis;
        if (sinceMillis <= 0 || elapsed < 0) {
            return "";
        }
        return durationText(elapsed, context);
    }

    /** How long ago the vehicle expired; "" when it has not. */
    public static String formatExpiryTime(Long expiresAtMillis, Context context) {
        if (expiresAtMillis == null) {
            return "";
        }
        return getExpiredReadableInterval(expiresAtMillis, context);
    }

    public static String getExpiredReadableInterval(double expiresAtMillis, Context context) {
        return getElapsedTime(expiresAtMillis, context);
    }

    /** A span of milliseconds as "1 hrs 20 mins"; "" for none. */
    public static String formatDuration(long durationMillis, Context context) {
        // Zero or negative spans stop here; durationText would otherwise write a zero minute
        // count.
        if (durationMillis <= 0) {
            return "";
        }
        return durationText(durationMillis, context);
    }

    /**
     * A span of whole seconds given as text, e.g. "3725" gives "1 hr 2 mins" (with seconds:
     * "1 hr 2 mins 5 secs"; compact: "1h 2m"). Text that is not a number gives "".
     */
    public static String formatDuration(String seconds, boolean withSeconds, boolean compact) {
        if (TextUtils.isEmpty(seconds)) {
            return "";
        }
        long secs;
        try {
            // parseDouble accepts decimals, which are cut to whole seconds: "3725.9" is treated as
            // 3725.
            secs = (long) Double.parseDouble(seconds);
        } catch (NumberFormatException e) {
            return "";
        }
        return durationText(TimeUnit.SECONDS.toMillis(secs), withSeconds, compact);
    }

    /** Epoch milliseconds as "05 March 24, 10:15 AM". */
    public static String getDDMMMMYYTime(double timeMillis, Context context) {
        return format("dd MMMM yy, hh:mm a", (long) timeMillis);
    }

    /** Seconds as "2 hrs 5 mins" with the app's unit words. */
    public static String getDisplayTime(long seconds, Resources resources) {
        // Hours are not folded into days, and leftover seconds are dropped. So 7530 seconds shows
        // 2 hours 5 minutes, and 59 seconds shows 0 minutes.
        long hours = TimeUnit.SECONDS.toHours(seconds);
        long minutes = TimeUnit.SECONDS.toMinutes(seconds) % 60;
        if (hours > 0) {
            return String.format(Locale.UK, "%d %s %d %s", hours, resources.getString(R.string.hours),
                    minutes, resources.getString(R.string.mins));
        }
        return String.format(Locale.UK, "%d %s", minutes, resources.getString(R.string.mins));
    }

    /** An epoch-millisecond time given as text, as "05 Mar 2024, 10:15 AM"; "-" when unreadable. */
    public static String getFormattedDate(String timeMillis) {
        try {
            // Null or non-numeric text makes parseLong throw NumberFormatException, which gives
            // "-".
            return format("dd MMM yyyy, hh:mm a", Long.parseLong(timeMillis));
        } catch (NumberFormatException e) {
            return "-";
        }
    }

    /** Midnight of the day that is the given number of days before now. */
    public static long startOfDayOffset(int days, long now) {
        // days 0 gives today's midnight and 1 gives yesterday's. The step back is made in the
        // user's zone, and the time is cleared afterwards.
        Calendar calendar = calendar(now);
        calendar.add(Calendar.DAY_OF_YEAR, -days);
        clearTime(calendar);
        return calendar.getTimeInMillis();
    }

    public static long startOfMonth(long now) {
        Calendar calendar = calendar(now);
        // Setting the day to 1 before clearing the time gives midnight at the start of the month
        // that contains now, in the user's zone.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        clearTime(calendar);
        return calendar.getTimeInMillis();
    }

    public static double toHours(long durationMillis) {
        // For example, 5400000 ms gives 1.5 hours.
        return durationMillis / (double) TimeUnit.HOURS.toMillis(1);
    }

    private static String durationText(long durationMillis, Context context) {
        // Without a Context the fixed-word form is used, with no seconds and the full style.
        if (context == null) {
            return durationText(durationMillis, false, false);
        }
        long days = TimeUnit.MILLISECONDS.toDays(durationMillis);
        long hours = TimeUnit.MILLISECONDS.toHours(durationMillis) % 24;
        long minutes = TimeUnit.MILLISECONDS.toMinutes(durationMillis) % 60;
        List<String> parts = new ArrayList<>();
        // Day words stay English, and seconds are never shown. For example, 90060000 ms gives 1
        // day, 1 hour and 1 minute.
        if (days > 0) {
            parts.add(days + (days == 1 ? " day" : " days"));
        }
        if (hours > 0) {
            parts.add(hours + " " + context.getString(R.string.hours));
        }
        // Minutes appear when non-zero, or when nothing else was added. So exactly 2 hours gives
        // only the hour part, and 30 seconds gives 0 minutes.
        if (minutes > 0 || parts.isEmpty()) {
            parts.add(minutes + " " + context.getString(R.string.mins));
        }
        return TextUtils.join(" ", parts);
    }

    private static String durationText(long durationMillis, boolean withSeconds, boolean compact) {
        // Each unit is the remainder within the next larger one, e.g. 3725000 ms gives 0 days, 1
        // hour, 2 minutes and 5 seconds.
        long days = TimeUnit.MILLISECONDS.toDays(durationMillis);
        long hours = TimeUnit.MILLISECONDS.toHours(durationMillis) % 24;
        long minutes = TimeUnit.MILLISECONDS.toMinutes(durationMillis) % 60;
        long seconds = TimeUnit.MILLISECONDS.toSeconds(durationMillis) % 60;
        List<String> parts = new ArrayList<>();
        if (days > 0) {
            parts.add(compact ? days + "d" : days + (days == 1 ? " day" : " days"));
        }
        if (hours > 0) {
            parts.add(compact ? hours + "h" : hours + (hours == 1 ? " hr" : " hrs"));
        }
        // With seconds on, a zero minute part is skipped, so 30 seconds gives "30 secs" rather
        // than "0 mins 30 secs". Without seconds the same span gives "0 mins".
        if (minutes > 0 || (parts.isEmpty() && !withSeconds)) {
            parts.add(compact ? minutes + "m" : minutes + (minutes == 1 ? " min" : " mins"));
        }
        // Seconds also stand in when every unit is zero, so 0 ms with seconds gives "0 secs".
        if (withSeconds && (seconds > 0 || parts.isEmpty())) {
            parts.add(compact ? seconds + "s" : seconds + (seconds == 1 ? " sec" : " secs"));
        }
        return TextUtils.join(" ", parts);
    }

    private static String format(String pattern, long timeMillis) {
        // A new formatter is made per call because SimpleDateFormat keeps state while it formats.
        // Locale.UK keeps month names in English whatever the device language.
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.UK);
        // An id TimeZone does not know gives GMT rather than an error.
        format.setTimeZone(TimeZone.getTimeZone(getTimeZoneId()));
        return format.format(new Date(timeMillis));
    }

    private static Calendar calendar(long timeMillis) {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone(getTimeZoneId()), Locale.UK);
        calendar.setTimeInMillis(timeMillis);
        return calendar;
    }

    private static void clearTime(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    private static boolean isSameDay(Calendar first, Calendar second) {
        // Day of year alone repeats every year, so the year is compared too.
        return first.get(Calendar.YEAR) == second.get(Calendar.YEAR)
                && first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR);
    }
}

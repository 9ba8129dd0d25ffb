/*
 * Formats numbers with ICU DecimalFormat patterns that group the first three digits and then every
 * two, treating null as zero. Also tests whether a string parses as a double.
 */
package com.ixlevio.utils;

import android.icu.text.DecimalFormat;
import android.text.TextUtils;

/**
 * Numbers as shown to the user, grouped the Indian way (1,23,456.5).
 */
public class CurrencyFormatter {

    /** Up to two decimals, e.g. 123456.5 gives "1,23,456.5"; null gives "0". */
    public static String format(Number value) {
        // A new formatter per call uses the default locale's symbols, so the separators change
        // with the device locale.
        return new DecimalFormat("#,##,##0.##").format(value == null ? 0 : value.doubleValue());
    }

    /** Always two decimals, e.g. 1500 gives "1,500.00". */
    public static String formatAmount(Number value) {
        return new DecimalFormat("#,##,##0.00").format(value == null ? 0 : value.doubleValue());
    }

    /** Rounded to a whole number, e.g. 42.6 gives "43". */
    public static String formatNumber(Number value) {
        return new DecimalFormat("#,##,##0").format(value == null ? 0 : value.doubleValue());
    }

    /**
     * parseDouble also accepts surrounding spaces, exponents, NaN and Infinity, so "1e3" counts as
     * numeric while "1,000" does not.
     */
    public static boolean isNumeric(String value) {
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        try {
            Double.parseDouble(value);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}

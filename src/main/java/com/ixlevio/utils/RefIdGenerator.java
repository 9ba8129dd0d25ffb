/*
 * Builds payment reference ids from a fixed prefix, the clock and random characters, and checks
 * text meant to hold a positive number.
 */
package com.ixlevio.utils;

import android.text.TextUtils;

import java.util.Locale;
import java.util.UUID;

/**
 * Reference ids for payments, and the input checks that go with them.
 */
public class RefIdGenerator {

    /**
     * A fresh reference id, e.g. "IXL1700000000000A1B2C3", unique per call.
     */
    public static String generate() {
        // A UUID without its dashes has 32 hex characters, so the first six always exist. The id
        // is "IXL", then the current time in milliseconds, then those six characters in upper
        // case.
        String random = UUID.randomUUID().toString().replace("-", "").substring(0, 6);
        return "IXL" + System.currentTimeMillis() + random.toUpperCase(Locale.UK);
    }

    public static boolean isEmpty(String text) {
        // Text made only of whitespace counts as empty.
        return text == null || TextUtils.isEmpty(text.trim());
    }

    /**
     * True for text that is a number greater than zero, e.g. "1500" or "99.5".
     */
    public static boolean isValid(String text) {
        if (isEmpty(text)) {
            return false;
        }
        try {
            // Zero, negative numbers and text Double cannot read all give false, e.g. "0", "-5" or
            // "12a".
            return Double.parseDouble(text.trim()) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}

/*
 * Builds a key per trip, e.g. trip 7 gives "is_confetti_shown7".
 */
package com.ixlevio.prefs;

public class ConfettiKeys {

    public static String confettiShownKey(int tripId) {
        return "is_confetti_shown" + tripId;
    }

}

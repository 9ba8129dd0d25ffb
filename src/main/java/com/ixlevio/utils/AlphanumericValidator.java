package com.ixlevio.utils;

public class AlphanumericValidator {

    /**
     * Checks whether the given string is non-empty and consists only of ASCII letters and digits
     *
     * @param data String to validate
     * @return true if valid, false otherwise
     */
    public static boolean isAlphanumeric(String data) {
        // Throws on null input; an empty string is rejected because + needs at least one
        // character.
        return data.matches("[a-zA-Z0-9]+");
    }
}

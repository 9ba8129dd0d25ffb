/*
 * Taps by view key in order: the account link, both fields, then login. It returns without waiting
 * for the next screen.
 */
package com.ixlevio;

import device.Device;

/** Signs in on the login screen the app starts on, typed as a user types it. */
public final class LogIn {

    public static void with(String username, String password) {
        Device.tap("have_account_tv");
        Device.type("username", username);
        Device.type("password", password);
        Device.tap("login");
    }
}

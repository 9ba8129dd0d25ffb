/*
 * Supplies one value to the picker, the user's time zone, as a String.
 */
package com.ixlevio.datetimepicker

/**
 * Gives the picker details of the app's user; the application implements it.
 */
interface AppDetailsRequester {
    fun getUserTimezone(): String
}

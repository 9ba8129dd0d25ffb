/*
 * Holds the timezone list that fetchTimezones publishes. The list itself may be null.
 */
package com.ixlevio.user.data.model

data class TimezoneModel(var timezones: List<String>?)

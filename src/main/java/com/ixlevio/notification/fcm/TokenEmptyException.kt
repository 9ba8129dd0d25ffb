/*
 * An exception with a message, logged when Firebase hands over an empty push token.
 */
package com.ixlevio.notification.fcm

class TokenEmptyException(errorMessage: String) : Exception(errorMessage) {
}

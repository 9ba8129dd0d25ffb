/*
 * Single-method callback that receives a response as a plain string.
 */
package com.ixlevio.vehicle1

interface ContactCallback {
    fun onResult(response: String)
}

package com.ixlevio.user.login.model

import com.ixlevio.utils.AppUtils

/**
 * [Credentials] is the custom POJO model for login
 */
class Credentials {
    private var email: String? = null
    var password: String? = null
    /**
     * Read once when the object is built, so every login request carries the device id from that
     * moment.
     */
    var device_identifier = AppUtils.getDeviceId()

    /**
     * Username is stored as email; getEmail returns whatever was passed here, phone or email
     * alike.
     */
    fun setUsername(username: String) {
        email = username
    }

    fun getEmail(): String? {
        return email
    }

}

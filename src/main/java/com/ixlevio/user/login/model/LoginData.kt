package com.ixlevio.user.login.model

import com.google.gson.annotations.SerializedName
import com.ixlevio.user.data.model.UserDataResponse

/**
 * [LoginData] is a custom POJO model for login
 *
 *  format
 * {
 *  "user": {...},
 *  "error":null
 * }
 */
class LoginData {
    @SerializedName("user")
    var user: UserDataResponse? = null

    /**
     * Null when the login succeeds; callers check this before reading user.
     */
    @SerializedName("error")
    var error: String? = null
}

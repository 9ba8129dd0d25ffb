/*
 * Reply type of resetPassword. The repository never reads success, only whether the call
 * succeeded.
 */
package com.ixlevio.user.data.model

import com.google.gson.annotations.SerializedName

class ResetResponse {
    @SerializedName("success")
    var success: Boolean? = false
}

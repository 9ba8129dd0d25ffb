package com.ixlevio.fastag.model

import com.google.gson.annotations.SerializedName

/**
 * Whether an installation certificate was already generated for a FASTag.
 */
class FastagCertiExists(@SerializedName("exists") val exists: Boolean?)

package com.ixlevio.fastag.model

import com.google.gson.annotations.SerializedName

/**
 * Where the installation certificate can be downloaded.
 */
class FastagCertiDownloadResponse(@SerializedName("link") val link: String?)

package com.ixlevio.language.Model

import com.google.gson.annotations.SerializedName

/**
 * The app language the user chose, as a language code such as "en" or "hi".
 */
class UserLanguageModel(
    @SerializedName("language")
    val language: String
)

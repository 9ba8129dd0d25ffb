package com.ixlevio.common.model

/**
 * A country with its dialling code, as listed by the server.
 */
data class CountryCodesModel(
        var name: String? = null,
        var calling_code: String? = null,
        var country_code: String? = null
)

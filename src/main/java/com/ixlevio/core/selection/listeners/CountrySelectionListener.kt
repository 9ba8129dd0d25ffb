package com.ixlevio.core.selection.listeners

import com.ixlevio.common.model.CountryCodesModel

interface CountrySelectionListener {
    fun onCountrySelected(country: CountryCodesModel?)
}

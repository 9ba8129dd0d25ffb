/*
 * Builds any requested view model class through its declared no-argument constructor; a class
 * without one throws NoSuchMethodException.
 */
package com.ixlevio.reports.datepicker

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Inject

/**
 * Creates the date picker's view models, which take no constructor arguments and inject
 * themselves.
 */
class ComponentDateModelFactory @Inject constructor() : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T = modelClass.getDeclaredConstructor().newInstance()
}

/*
 * Turns the saved language code into a Locale, makes it the process default and returns a context
 * configured for it. When no code is saved, or there are no preferences, "en" is used.
 */
package com.ixlevio.core.utils

import android.content.Context
import android.content.res.Configuration
import com.ixlevio.prefs.SharedPrefs
import java.util.Locale

/**
 * Applies the language the user chose (stored as "language" in the preferences kept over logout,
 * an ISO code such as "en" or "hi") to a context.
 */
object LocaleHelper {

    private const val KEY_LANGUAGE = "language"
    private const val DEFAULT_LANGUAGE = "en"

    @JvmStatic
    fun getLanguage(context: Context?): String {
        // A null context yields "en" without reading the preferences.
        if (context == null) return DEFAULT_LANGUAGE
        val language = SharedPrefs.getNonDeleting()?.getString(KEY_LANGUAGE, null)
        return if (language.isNullOrEmpty()) DEFAULT_LANGUAGE else language
    }

    /**
     * A context whose resources use the chosen language; the given context when there is none.
     */
    @JvmStatic
    fun updateLocale(context: Context?): Context? {
        if (context == null) return null
        val locale = Locale(getLanguage(context))
        // This changes the default locale for the whole process, so formatting elsewhere follows
        // the chosen language too.
        Locale.setDefault(locale)
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(locale)
        // The given context is left as it was; only the returned one carries the new
        // configuration.
        return context.createConfigurationContext(configuration)
    }

    /** The context to attach to a screen, in the chosen language. */
    @JvmStatic
    fun wrapContext(context: Context): Context = updateLocale(context) ?: context
}

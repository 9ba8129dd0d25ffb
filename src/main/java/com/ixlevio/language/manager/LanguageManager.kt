/*
 * Stores the chosen language code in the non-deleting preferences with two flags, selected and
 * synced, and pushes the code to the server. saveLanguage sets the code, marks it selected and
 * clears synced. init sends the code only when selected is set and synced is not, and sets synced
 * when the send succeeds.
 */
package com.ixlevio.language.manager

import com.ixlevio.language.Model.UserLanguageModel
import com.ixlevio.network.api.ApiCallback
import com.ixlevio.network.api.IxlevioApiService
import com.ixlevio.prefs.SharedPrefs
import javax.inject.Inject
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response

/**
 * Keeps the app language the user chose. The choice is stored in the non-deleting preferences, so
 * it outlives a logout, and sent to the server from init() once the user is signed in.
 */
class LanguageManager @Inject constructor(private val apiService: IxlevioApiService) {

    /**
     * Sends a choice that the server has not yet received.
     */
    fun init() {
        val prefs = SharedPrefs.getNonDeleting()
        // Nothing is sent when no language was ever picked or when the current one already reached
        // the server.
        if (!prefs.getBoolean(KEY_LANGUAGE_SELECTED, false) || prefs.getBoolean(KEY_LANGUAGE_SYNCED, false)) {
            return
        }
        // Read before the call so the success handler can tell whether the stored choice changed
        // in the meantime.
        val language = getLanguage()
        apiService.updateUserLanguage(UserLanguageModel(language)).enqueue(object : ApiCallback<ResponseBody>() {
            override fun handleSuccess(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                // A newer choice made while the request ran stays unsynced.
                if (getLanguage() == language) {
                    SharedPrefs.getNonDeleting().putBoolean(KEY_LANGUAGE_SYNCED, true)
                }
            }

            // A failed send leaves synced false, so the next init call tries again.
            override fun handleFailure(call: Call<ResponseBody>, t: Throwable) {
            }
        })
    }

    companion object {
        const val KEY_LANGUAGE = "language"
        const val KEY_LANGUAGE_SELECTED = "language_selected"
        private const val KEY_LANGUAGE_SYNCED = "language_synced"
        const val DEFAULT_LANGUAGE = "en"

        fun getLanguage(): String =
            SharedPrefs.getNonDeleting().getString(KEY_LANGUAGE, DEFAULT_LANGUAGE) ?: DEFAULT_LANGUAGE

        /**
         * Stores the choice and marks the language step of onboarding done.
         */
        fun saveLanguage(language: String) {
            val prefs = SharedPrefs.getNonDeleting()
            prefs.putString(KEY_LANGUAGE, language)
            prefs.putBoolean(KEY_LANGUAGE_SELECTED, true)
            // Clearing synced makes every new choice, even a repeat of the old one, eligible for
            // the next init upload.
            prefs.putBoolean(KEY_LANGUAGE_SYNCED, false)
        }
    }
}

/*
 * Keeps values in one private SharedPreferences file, storing objects as Gson JSON strings under a
 * key and reading them back into their typed form.
 */
package com.ixlevio.core.store

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class PrefsStore(
        private val fileName: String,
        context: Context,
        private val gson: Gson
) {

    private val preferences: SharedPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE)
    /**
     * One editor lives as long as the store. Every write applies right away, so the new value is
     * visible in memory at once while the disk write runs in the background.
     */
    private val editor: SharedPreferences.Editor = preferences.edit()

    private fun writeString(key: String, value: String) {
        editor.putString(key, value)
        editor.apply()
    }

    protected fun readString(key: String, defaultValue: String?): String? {
        return preferences.getString(key, defaultValue)
    }

    fun <T> putObject(value: T, key: String) {
        val jsonString = gson.toJson(value)
        writeString(key, jsonString)
    }

    fun getString(key: String, defaultValue: String?): String? {
        return preferences.getString(key, defaultValue)
    }

    /**
     * Reads back an object saved with putObject; null when nothing is stored under the key.
     */
    inline fun <reified T> getObject(key: String): T? = readObject(key, object : TypeToken<T>() {}.type)

    /**
     * Public inline getObject is copied into its callers, so anything it calls must be reachable
     * from there. This annotation lets it call this internal function.
     */
    @PublishedApi
    internal fun <T> readObject(key: String, type: Type): T? {
        // A missing key returns null before Gson runs.
        val json = preferences.getString(key, null) ?: return null
        return gson.fromJson<T>(json, type)
    }

    companion object
}

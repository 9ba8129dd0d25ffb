/*
 * Collects event properties in an Android Bundle through put overloads that write into the same
 * bundle and return this, so calls chain. toJson copies every entry into a JSONObject. A null
 * String is stored as the missing-value placeholder and a null Int as 0, so the key is still
 * present; putting an existing key again replaces its value.
 */
package com.ixlevio.analytics3

import com.ixlevio.analytics3.AnalyticsKeys.AnalyticsEvents

import android.os.Bundle

import org.json.JSONArray
import org.json.JSONObject

class EventProperties() {
    private val bundle = Bundle()

    fun put(key: String, value: String?): EventProperties {
        bundle.putString(key, value ?: AnalyticsEvents.missingValue())
        return this
    }

    fun put(key: String, value: Int?): EventProperties {
        bundle.putInt(key, value ?: 0)
        return this
    }

    fun put(key: String, value: Long): EventProperties {
        bundle.putLong(key, value)
        return this
    }

    fun put(key: String, value: Boolean): EventProperties {
        bundle.putBoolean(key, value)
        return this
    }

    fun put(key: String, value: ArrayList<String>): EventProperties {
        bundle.putStringArrayList(key, value)
        return this
    }

    fun toJson(): JSONObject {
        val jsonObject = JSONObject()
        bundle.keySet().forEach {
            // String lists are wrapped in a JSONArray so they serialise as arrays; other values
            // are put as stored.
            if (bundle.get(it) is ArrayList<*>) {
                val temp = bundle.get(it)
                temp as ArrayList<*>
                jsonObject.put(it, JSONArray(temp))
            } else {
                jsonObject.put(it, bundle.get(it))
            }
        }
        return jsonObject
    }
}

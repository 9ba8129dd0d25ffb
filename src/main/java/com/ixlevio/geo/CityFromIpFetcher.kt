/*
 * Looks up the caller's region over HTTP without blocking. fetchUserCity queues a GET through the
 * Firebase Performance OkHttp wrapper. CityFromIpCallback parses the JSON reply and passes its
 * region, or null on any failure, to the given ResponseCallback.
 */
package com.ixlevio.geo

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.google.gson.Gson
import com.ixlevio.common.model.CityFromIpModel
import com.ixlevio.core.callback.ResponseCallback
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

class CityFromIpFetcher {
    /**
     * A JVM system property of this name replaces the default endpoint; it is read once, when the
     * fetcher is constructed.
     */
    private val url: String = System.getProperty("ixlevio.ipapi.url", "http://ip-api.com/json")

    fun fetchUserCity(onUserCityResponse: ResponseCallback<String>) {

        val client = OkHttpClient.Builder().build()
        val requestBuilder = Request.Builder()
        requestBuilder.get()
        requestBuilder.url(url)
        FirebasePerfOkHttpClient.enqueue(
            client.newCall(requestBuilder.build()),
            CityFromIpCallback(onUserCityResponse)
        )
    }

    class CityFromIpCallback(private val responseCallback: ResponseCallback<String>) : Callback {

        override fun onFailure(call: Call, e: IOException) {
            responseCallback.onResponse(null)
        }

        override fun onResponse(call: Call, response: Response) {
            try {
                val gson: Gson = Gson()
                // The HTTP status is not checked. When the body is missing, Gson returns null,
                // reading region then throws, and the catch reports null.
                val cityFromIpModelResponse = gson.fromJson(response.body?.string(), CityFromIpModel::class.java)
                responseCallback.onResponse(cityFromIpModelResponse.region)
            } catch (e: Exception) {
                responseCallback.onResponse(null)
            }
        }
    }
}

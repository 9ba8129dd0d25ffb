/*
 * Fetches the country code list through the injected API service and broadcasts the outcome as a
 * RegionEvent on the default EventBus, so listeners must be registered there. Success carries the
 * list. A null body and a failed call both post "failure" with null data.
 */
package com.ixlevio.geo

import com.ixlevio.common.model.CountryCodesModel
import com.ixlevio.geo.event.RegionEvent
import com.ixlevio.network.api.ApiCallback
import com.ixlevio.network.api.IxlevioApiService
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import retrofit2.Response

class CountryCodeRepository(private var httpApiService: IxlevioApiService) {

    fun fetchCountryCodes() {
        val call = httpApiService.getCountryCodes()
        call.enqueue(CountryCodesCallback())
    }

    class CountryCodesCallback : ApiCallback<List<CountryCodesModel>>() {
        override fun handleSuccess(
            call: Call<List<CountryCodesModel>>?,
            response: Response<List<CountryCodesModel>>?
        ) {
            // An empty list still counts as success; only a null body is treated as failure.
            val countryCodes = response?.body()
            when {
                (countryCodes != null) -> {
                    EventBus.getDefault().post(
                        RegionEvent("success", countryCodes)
                    )
                }
                else -> {
                    EventBus.getDefault()
                        .post(RegionEvent("failure", null))
                }
            }
        }

        override fun handleFailure(call: Call<List<CountryCodesModel>>?, e: Throwable?) {
            EventBus.getDefault().post(
                RegionEvent("failure", null)
            )
        }

    }
}

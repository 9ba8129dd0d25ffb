/*
 * Sends a support request form through the injected API service without blocking, and reports the
 * outcome by posting a FormUploadEvent on the default EventBus instead of returning it. The
 * message strings posted here are the keys that RequestFormActivity matches on, so the two files
 * must use the same strings.
 */
package com.ixlevio.requestform

import com.ixlevio.network.api.ApiCallback
import com.ixlevio.network.api.IxlevioApiService
import com.ixlevio.requestform.model.FormUploadEvent
import com.ixlevio.requestform.model.SupportRequestForm
import okhttp3.ResponseBody
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import retrofit2.Response

class FormHttpApiService(private val httpApiService: IxlevioApiService) {
    fun submitRequest(formUploadObj: SupportRequestForm) {
        val call = httpApiService.submitSupportRequest(formUploadObj)
        call.enqueue(FormUploadCallback())
    }

    class FormUploadCallback : ApiCallback<ResponseBody>() {

        override fun handleFailure(call: Call<ResponseBody>, t: Throwable) {
            // The throwable travels as the event's object, so a subscriber can read its message
            // and cause.
            EventBus.getDefault().post(FormUploadEvent("on_req_form_response_failure", t))
        }

        override fun handleSuccess(call: Call<ResponseBody>, response: Response<ResponseBody>) {
            EventBus.getDefault().post(FormUploadEvent("on_req_form_response_success", response.body()!!))
        }
    }
}

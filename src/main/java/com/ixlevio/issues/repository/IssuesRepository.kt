/*
 * Wraps the issue-support API calls so that each method returns a LiveData, which later receives a
 * DataWrapper holding either data or an error. Category lookups and issue creation enqueue a
 * Retrofit call, and a private callback class fills the wrapper and posts it. The existing-issues
 * lookup instead makes blocking calls on an IO coroutine, collects pages in a loop and posts once
 * at the end. Results always arrive through postValue, so callers get an empty LiveData first and
 * the value afterwards.
 */
package com.ixlevio.issues.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ixlevio.fastag.model.SuccessMessageResponse
import com.ixlevio.geo.DataWrapper
import com.ixlevio.network.api.ApiCallback
import com.ixlevio.network.api.IxlevioApiService
import com.ixlevio.reportIssue.models.ExistingIssuesModel
import com.ixlevio.reportIssue.models.SelectIssuesModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.Response
import java.io.IOException

class IssuesRepository(private val httpApiService: IxlevioApiService) {

    fun getHttpApi(): IxlevioApiService {
        return httpApiService
    }

    /**
     * The returned LiveData stays empty until IssuesListCallback posts to it. A successful call
     * with no body gives a wrapper whose data is null.
     */
    fun getSelectIssues(id: Long): LiveData<DataWrapper<List<SelectIssuesModel>>> {
        val mutableLiveData = MutableLiveData<DataWrapper<List<SelectIssuesModel>>>()
        val wrapper = DataWrapper<List<SelectIssuesModel>>()
        httpApiService.getSupportIssueCategories(id).enqueue(IssuesListCallback(wrapper, mutableLiveData))
        return mutableLiveData
    }

    /**
     * Success is reported as true whatever the response body holds, because the callback never
     * reads the body.
     */
    fun uploadParts(partMap: HashMap<String, RequestBody>, parts: ArrayList<MultipartBody.Part?>): LiveData<DataWrapper<Boolean>> {
        val mutableLiveData = MutableLiveData<DataWrapper<Boolean>>()
        val wrapper = DataWrapper<Boolean>()
        httpApiService.createSupportIssueWithAttachments(partMap, parts).enqueue(SuccessCallback(wrapper, mutableLiveData))
        return mutableLiveData
    }


    fun getExistingIssuesForVehicle(vehicleId: Long): LiveData<DataWrapper<List<ExistingIssuesModel>>> {
        val nonLivedata = MutableLiveData<DataWrapper<List<ExistingIssuesModel>>>()
        // Runs the blocking execute() calls off the main thread, which is why every result goes
        // out through postValue.
        CoroutineScope(Dispatchers.IO).launch {
            var condition = true
            var start = 0
            var end = 15

            val list = arrayListOf<ExistingIssuesModel>()
            // Fetch pages of 15 until a short or empty page arrives
            while (condition) {

                // An IOException ends the loop with an error wrapper and drops any pages already
                // collected.
                val response = try {
                    getHttpApi().getSupportIssues(vehicleId, start, end).execute()
                } catch (e: IOException) {
                    nonLivedata.postValue(buildIssuesResponse(null))
                    break
                }
                if (response.isSuccessful) {
                    val body = response.body()
                    if (body == null || body.isEmpty()) {
                        nonLivedata.postValue(buildIssuesResponse(list))
                        break
                    }
                    // A full page moves the window forward by 15, so (0,15) becomes (15,30) and
                    // then (30,45). With 32 issues the pages hold 15, 15 and 2, and the short
                    // third page posts all 32. With exactly 30 the third page is empty, and the
                    // empty-body branch posts 30.
                    if (body.size >= 15) {
                        list.addAll(body)
                        start = end
                        end += 15
                    } else {
                        list.addAll(body)
                        nonLivedata.postValue(buildIssuesResponse(list))
                        break
                    }
                } else {
                    // A non-success status on any page throws away the earlier pages and reports
                    // an error.
                    nonLivedata.postValue(buildIssuesResponse(null))
                    break
                }
            }
        }

        return nonLivedata
    }



    /**
     * Null means failure here and gives a wrapper with a generic Server Error throwable. An empty
     * list still counts as data.
     */
    private fun buildIssuesResponse(body: List<ExistingIssuesModel>?): DataWrapper<List<ExistingIssuesModel>> {
        val wrapper = DataWrapper<List<ExistingIssuesModel>>()
        if (body == null) {
            wrapper.setError(Throwable("Server Error"))
        } else {
            wrapper.setData(body)
        }
        return wrapper
    }

    private class IssuesListCallback(
        private val wrapper: DataWrapper<List<SelectIssuesModel>>,
        private val liveData: MutableLiveData<DataWrapper<List<SelectIssuesModel>>>
    ) : ApiCallback<List<SelectIssuesModel>>() {
        override fun handleFailure(
            call: Call<List<SelectIssuesModel>>,
            t: Throwable
        ) {
            wrapper.setError(t)
            liveData.postValue(wrapper)
        }

        override fun handleSuccess(
            call: Call<List<SelectIssuesModel>>,
            response: Response<List<SelectIssuesModel>>?
        ) {
            wrapper.setData(response?.body())
            liveData.postValue(wrapper)
        }
    }

    /**
     * Adapts a SuccessMessageResponse callback to a Boolean wrapper, so callers only learn whether
     * the call succeeded or get the failure throwable.
     */
    private class SuccessCallback(
        private val wrapper: DataWrapper<Boolean>,
        private val liveData: MutableLiveData<DataWrapper<Boolean>>
    ) : ApiCallback<SuccessMessageResponse>() {
        override fun handleFailure(
            call: Call<SuccessMessageResponse>,
            t: Throwable
        ) {
            wrapper.setError(t)
            liveData.postValue(wrapper)
        }

        override fun handleSuccess(
            call: Call<SuccessMessageResponse>,
            response: Response<SuccessMessageResponse>?
        ) {
            wrapper.setData(true)
            liveData.postValue(wrapper)
        }
    }
}

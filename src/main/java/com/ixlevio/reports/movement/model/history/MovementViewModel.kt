/*
 * Fetches movement trips and trace-route history for an asset through the API service and
 * publishes each outcome, wrapped in a DataWrapper, on a LiveData. Each fetch method starts an
 * asynchronous call and returns its LiveData at once. The callback later records success or
 * failure on a result object held by this class and posts that object. Every post on one stream
 * therefore sends the same result instance.
 */
package com.ixlevio.reports.movement.model.history

import androidx.lifecycle.MutableLiveData
import com.ixlevio.geo.DataWrapper
import com.ixlevio.network.api.ApiCallback
import com.ixlevio.network.api.IxlevioApiService
import com.ixlevio.reports.movement.model.MovementRequestResponse
import com.ixlevio.vehicle1.history.HistoryData

class MovementViewModel(private val httpApiService: IxlevioApiService) {

    private var movementLiveData: MutableLiveData<DataWrapper<List<MovementRequestResponse>>> =
        MutableLiveData()
    private var historyLiveData: MutableLiveData<DataWrapper<HistoryData>> = MutableLiveData()

    /**
     * Shared by all fetchHistory calls; getHistoryResult returns it as the latest callback left
     * it.
     */
    private var historyResult = DataWrapper<HistoryData>()
    private var movementResult = DataWrapper<List<MovementRequestResponse>>()

    fun getMovementResult() = movementResult

    fun getMovementLiveData() = movementLiveData

    fun getHistoryLiveData(): MutableLiveData<DataWrapper<HistoryData>> {
        return this.historyLiveData
    }

    fun getHistoryResult(): DataWrapper<HistoryData> {
        return this.historyResult
    }

    // Start and end times are given in milliseconds; the API expects seconds.
    fun fetchMovements(
        assetID: Long,
        startTime: Long,
        endTime: Long
    ): MutableLiveData<DataWrapper<List<MovementRequestResponse>>> {
        // Integer division truncates, so 1_700_000_999 ms becomes 1_700_000 s. The safe call means
        // that if getTripReport returns null, no request is made and nothing is posted, yet the
        // LiveData is still returned.
        httpApiService.getTripReport(assetID, startTime / 1000, endTime / 1000)?.enqueue(object : ApiCallback<List<MovementRequestResponse>>() {
            override fun handleFailure(
                call: retrofit2.Call<List<MovementRequestResponse>>?,
                t: Throwable?
            ) {
                movementResult.failure(t)
                // postValue can be called from any thread, and observers receive the value on the
                // main thread.
                movementLiveData.postValue(movementResult)
            }

            override fun handleSuccess(
                call: retrofit2.Call<List<MovementRequestResponse>>?,
                response: retrofit2.Response<List<MovementRequestResponse>>?
            ) {

                // The body may be null, and success is then recorded with null.
                val list = response?.body()
                movementResult.success(list)
                movementLiveData.postValue(movementResult)
            }

        }
        )
        // Returned before the response arrives, so callers must observe it to get the result.
        return movementLiveData
    }

    fun fetchHistory(
        assetID: Long?,
        startTime: Long,
        endTime: Long
    ): MutableLiveData<DataWrapper<HistoryData>> {
        // assetID is passed through as given, even when it is null.
        httpApiService.getTraceRoute(assetID, startTime / 1000, endTime / 1000).enqueue(object : ApiCallback<HistoryData>() {
            override fun handleFailure(call: retrofit2.Call<HistoryData>, t: Throwable) {
                historyResult.failure(t)
                historyLiveData.postValue(historyResult)
            }

            override fun handleSuccess(
                call: retrofit2.Call<HistoryData>,
                response: retrofit2.Response<HistoryData>
            ) {
                val data = response.body()
                historyResult.success(data)
                historyLiveData.postValue(historyResult)
            }
        })
        return historyLiveData
    }
}

/*
 * Screen state for movements: the constructor gets a data source through MovementModule and
 * derives two LiveData values from its movement stream, and the setters start a fetch once a
 * vehicle and a range are both known. Results reach getMovements straight from the source and
 * getDistance and getMovementCount through mediators.
 */
package com.ixlevio.report.movement.inject

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.ixlevio.component.ComponentFactory
import com.ixlevio.geo.DataWrapper
import com.ixlevio.reports.movement.model.MovementRequestResponse
import com.ixlevio.vehicle1.history.HistoryData
import java.util.Locale

/**
 * State of the movement report screen: reloads the movements whenever the vehicle or the range
 * changes, and derives the total distance and the number of movements from each result.
 */
class MovementViewModel(application: Application) : AndroidViewModel(application) {
    private val holder = MovementModelHolder()
    private var vehicleId: Long? = null
    private var startTime: Long? = null
    private var endTime: Long? = null
    private val distance = MediatorLiveData<String>()
    private val movementCount = MediatorLiveData<Int>()

    init {
        ComponentFactory.getInstance().component.inject(MovementModule()).inject(holder)
        val movements = holder.viewModel.getMovementLiveData()
        // A result without data, as while loading or after an error, leaves the last total and
        // count unchanged. Like any MediatorLiveData, these follow the source only while observed.
        distance.addSource(movements) { result ->
            result.data?.let { list ->
                val total = list.sumOf { it.distance ?: 0.0 }
                // Distances are summed with null counted as 0 and shown with one decimal in the
                // device locale: 12.34 and 5.0 give 17.3, or 17,3 in a comma locale.
                distance.value = String.format(Locale.getDefault(), "%.1f", total)
            }
        }
        movementCount.addSource(movements) { result ->
            result.data?.let { movementCount.value = it.size }
        }
    }

    fun setVehicleId(vehicleId: Long) {
        this.vehicleId = vehicleId
        reload()
    }

    fun setDateRange(start: Long, end: Long) {
        startTime = start
        endTime = end
        reload()
    }

    /**
     * Nothing is fetched until vehicle, start and end are all set; after that every setter call
     * fetches again.
     */
    private fun reload() {
        val id = vehicleId ?: return
        val start = startTime ?: return
        val end = endTime ?: return
        holder.viewModel.fetchMovements(id, start, end)
    }

    fun getMovements(): LiveData<DataWrapper<List<MovementRequestResponse>>> = holder.viewModel.getMovementLiveData()

    /**
     * Uses the given vehicle and times, not the stored ones.
     */
    fun getHistory(vehicleId: Long, startTs: Long, endTs: Long): LiveData<DataWrapper<HistoryData>> =
        holder.viewModel.fetchHistory(vehicleId, startTs, endTs)

    fun getDistance(): LiveData<String> = distance

    fun getMovementCount(): LiveData<Int> = movementCount
}

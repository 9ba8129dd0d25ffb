/*
 * Backs a screen listing the reported issues of one vehicle, holding the list, a filterable
 * adapter and a loader flag. The caller observes the LiveData returned by fetchExistingIssues,
 * which raises the loader, and passes the result to onReceiveExistingIssues, which lowers it and
 * fills the adapter. onFilterClicked works on whatever the adapter already holds and logs the
 * chosen filter to analytics.
 */
package com.ixlevio.reportIssue.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ixlevio.geo.DataWrapper
import com.ixlevio.analytics3.AnalyticsKeys
import com.ixlevio.analytics3.EventProperties
import com.ixlevio.component.ComponentFactory
import com.ixlevio.utils.ToastUtils
import com.ixlevio.issues.adapter.ExistingIssueAdapter
import com.ixlevio.issues.analytics.IssueAnalytics
import com.ixlevio.issues.filter.FilterAllIssues
import com.ixlevio.issues.filter.FilterClosedIssues
import com.ixlevio.issues.filter.FilterDefaultIssues
import com.ixlevio.issues.filter.FilterOpenIssues
import com.ixlevio.issues.repository.IssuesRepository
import com.ixlevio.landing.vehiclefragment.model.Vehicle
import com.ixlevio.reportIssue.models.ExistingIssuesModel
import javax.inject.Inject

class ExistingIssueActivityViewModel(val vehicle: Vehicle) : ViewModel() {

    /**
     * Set by the injection in init, so it is ready for any method call after construction.
     */
    @Inject
    lateinit var issuesRepository: IssuesRepository

    var vehicleName = vehicle.vehicleNumber
    var vehicleId: Long = vehicle.uniqueId.toLong()
    /**
     * Keeps the last list that loaded without error; a failed load leaves it unchanged.
     */
    var existingIssuesList: List<ExistingIssuesModel> = emptyList()
    /**
     * Starts empty and is only filled by onReceiveExistingIssues.
     */
    val existingIssueAdapter = ExistingIssueAdapter(arrayListOf())
    val showLoaderLiveData: MutableLiveData<Boolean> = MutableLiveData()
    init {
        ComponentFactory.getInstance().graph.inject(this)
    }

    /**
     * The loader stays on until onReceiveExistingIssues gets the emitted result.
     */
    fun fetchExistingIssues(): LiveData<DataWrapper<List<ExistingIssuesModel>>> {
        showLoaderLiveData.value = true
        return issuesRepository.getExistingIssuesForVehicle(vehicleId)
    }

    fun onFilterClicked(filterSelected: Int) {
        val filterType: String

        // 1: all issues, 2: open issues, 3: closed issues, anything else: default
        when(filterSelected){
            1 -> {
                existingIssueAdapter.applyFilter(FilterAllIssues())
                filterType = AnalyticsKeys.AnalyticsEvents.filterAllEvent
            }
            2 -> {
                existingIssueAdapter.applyFilter(FilterOpenIssues())
                filterType = AnalyticsKeys.AnalyticsEvents.filterOpenEvent
            }
            3 -> {
                existingIssueAdapter.applyFilter(FilterClosedIssues())
                filterType = AnalyticsKeys.AnalyticsEvents.filterClosedEvent
            }
            else -> {
                existingIssueAdapter.applyFilter(FilterDefaultIssues())
                filterType = AnalyticsKeys.AnalyticsEvents.filterDefaultEvent
            }
        }

        // One event per click, with the filter name under filterKey; for example, selection 2 logs
        // filterOpenEvent.
        IssueAnalytics.trackEvent(AnalyticsKeys.AnalyticsEvents.issueFilterEvent,
                EventProperties().apply {
                    put(AnalyticsKeys.AnalyticsEvents.filterKey, filterType)
                })
    }

    fun onReceiveExistingIssues(
            dataWrapper: DataWrapper<List<ExistingIssuesModel>>
    ) {
        showLoaderLiveData.value = false
        // On error the toast is shown and both the list and the adapter keep their previous
        // contents.
        if (dataWrapper.error != null) {
            ToastUtils.showNetworkIssueToast()
        } else {
            // A success with null data shows as an empty list.
            val existingIssueList: List<ExistingIssuesModel> =
                    dataWrapper.data ?: emptyList()
            existingIssuesList = existingIssueList
            existingIssueAdapter.setIssues(existingIssuesList)
        }
    }
}

/*
 * Holds the id of one vehicle and drives its duty changes through the API. assignDuty fetches the
 * companies, a dialog picks one, sendAssignment posts it, and endDuty clears the duty. Each
 * success goes through updateDuty, which writes the new duty onto VehicleManager's copy of the
 * vehicle and then tells the listener. Between onResume and onPause it is registered on EventBus,
 * where it also relays the duty of a refreshed copy of the same vehicle.
 */
package com.ixlevio.vehicle1.consigner

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.bharattrackingais.R
import com.ixlevio.component.ComponentFactory
import com.ixlevio.initlializer.notify.DataManagerEvent
import com.ixlevio.landing.vehicle.manager.VehicleManager
import com.ixlevio.landing.vehiclefragment.model.Vehicle
import com.ixlevio.network.api.ApiCallback
import com.ixlevio.network.api.IxlevioApiService
import com.ixlevio.utils.ToastUtils
import com.ixlevio.vehicle1.duty.callback.CompanyListener
import com.ixlevio.vehicle1.duty.model.Company
import com.ixlevio.vehicle1.duty.model.DutyResponse
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import retrofit2.Call
import retrofit2.Response
import javax.inject.Inject

/**
 * Assigns and ends the duty (consigner company) of the bound vehicle. Every change, made here or
 * seen in a refreshed copy of the vehicle, is reported to the listener.
 */
class DriverConsignerPresenter(private val context: Context?, private val listener: CompanyListener) {
    @Inject
    lateinit var apiService: IxlevioApiService

    private var vehicleId: Long? = null

    init {
        // apiService is filled here at construction, so it is ready before any request is made.
        ComponentFactory.getInstance().getAppComponent().inject(this)
    }

    fun bindVehicle(vehicleId: Long?) {
        // With a null id, assignDuty and endDuty return without sending a request.
        this.vehicleId = vehicleId
    }

    fun setVehicleId(vehicleId: Long) {
        bindVehicle(vehicleId)
    }

    fun registerEventBus() {
        // The isRegistered checks let the lifecycle methods run in any order, or more than once,
        // without EventBus rejecting a double registration.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    fun unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
    }

    fun onResume() {
        registerEventBus()
    }

    fun onPause() {
        unregisterEventBus()
    }

    fun onDestroy() {
        unregisterEventBus()
    }

    /**
     * Lets the user pick one of the duty companies, then assigns it to the vehicle.
     */
    fun assignDuty() {
        val id = vehicleId ?: return
        apiService.getDutyCompanies().enqueue(object : ApiCallback<List<Company>>() {
            override fun handleSuccess(call: Call<List<Company>>, response: Response<List<Company>>) {
                val companies = response.body()
                // A missing or empty list shows the no-data toast instead of an empty dialog.
                if (companies.isNullOrEmpty()) {
                    ToastUtils.showToastResource(R.string.no_data_avl)
                } else {
                    chooseCompany(id, companies)
                }
            }

            override fun handleFailure(call: Call<List<Company>>, t: Throwable) {
                // A failed request shows the error's own message as a short toast.
                ToastUtils.showShortToast(t.message)
            }
        })
    }

    private fun chooseCompany(id: Long, companies: List<Company>) {
        // Without a Context no dialog can be shown, so nothing is assigned.
        val dialogContext = context ?: return
        // Names keep the list's order, so the tapped index picks the same company. A company
        // without a name shows as an empty row.
        val names = companies.map { it.name ?: "" }.toTypedArray()
        AlertDialog.Builder(dialogContext)
            .setItems(names) { dialog, which ->
                dialog.dismiss()
                sendAssignment(id, companies[which])
            }
            .show()
    }

    private fun sendAssignment(id: Long, company: Company) {
        // A company without an id is not sent.
        val companyId = company.id ?: return
        apiService.assignDuty(id, companyId).enqueue(object : ApiCallback<DutyResponse>() {
            override fun handleSuccess(call: Call<DutyResponse>, response: Response<DutyResponse>) {
                // The server's active duty is preferred; if the body has none, the chosen company
                // is used.
                updateDuty(id, response.body()?.activeDuty ?: company)
            }

            override fun handleFailure(call: Call<DutyResponse>, t: Throwable) {
                ToastUtils.showShortToast(t.message)
            }
        })
    }

    fun endDuty() {
        val id = vehicleId ?: return
        apiService.endDuty(id).enqueue(object : ApiCallback<DutyResponse>() {
            override fun handleSuccess(call: Call<DutyResponse>, response: Response<DutyResponse>) {
                // A successful end clears the duty, whatever the response body holds.
                updateDuty(id, null)
            }

            override fun handleFailure(call: Call<DutyResponse>, t: Throwable) {
                ToastUtils.showShortToast(t.message)
            }
        })
    }

    private fun updateDuty(id: Long, company: Company?) {
        // Only a vehicle that VehicleManager holds is updated, but the listener is told either
        // way.
        VehicleManager.getInstance().getItemFromId(id)?.activeDuty = company
        listener.onCompanyUpdated(company)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVehicleUpdated(event: DataManagerEvent) {
        // Events with another message, or without a Vehicle, are ignored.
        if (event.message != "data_single_vehicle_updated_success") return
        val vehicle = event.`object` as? Vehicle ?: return
        // The bound id is compared as text with uniqueId, e.g. id 42 matches uniqueId "42".
        if (vehicle.uniqueId == vehicleId?.toString()) {
            listener.onCompanyUpdated(vehicle.activeDuty)
        }
    }
}

/*
 * Like the existing-issues screen, this reads the vehicle id from the intent, finishes when the
 * vehicle is unknown, and builds a view model for that vehicle. The view model owns the category
 * and attachment adapters and exposes live data for submit enablement, the loader and closing; the
 * activity mirrors these onto views. Submitting first validates the phone number through
 * PhoneNumberController, then copies the remarks into the view model, then observes the submit
 * call and hands its response back to the view model. Photos come back through onActivityResult
 * into setImage.
 */
package com.ixlevio.reportIssue

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bharattrackingais.R
import com.ixlevio.common.base.BaseActivity
import com.ixlevio.common.controller.PhoneNumberController
import com.ixlevio.databinding.ReportIssueActivityBindingImpl
import com.ixlevio.factory.ActivityNavigator
import com.ixlevio.landing.vehicle.manager.VehicleManager
import com.ixlevio.reportIssue.viewmodels.ReportIssueActivityViewModel

/**
 * Raises a support ticket for one vehicle: pick the issue category, describe it, leave a phone
 * number and attach photos. The vehicle's earlier tickets are one tap away.
 */
class ReportIssueActivity : BaseActivity() {

    private lateinit var binding: ReportIssueActivityBindingImpl
    private lateinit var viewModel: ReportIssueActivityViewModel
    private lateinit var phoneController: PhoneNumberController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val vehicle = VehicleManager.getInstance().getItemFromId(intent.getLongExtra(ActivityNavigator.EXTRA_VEHICLE_ID, 0))
        if (vehicle == null) {
            finish()
            return
        }
        binding = DataBindingUtil.setContentView(this, R.layout.activity_report_issue)
        viewModel = ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = ReportIssueActivityViewModel(vehicle) as T
        }).get(ReportIssueActivityViewModel::class.java)
        initViews(binding.root)
    }

    override fun initViews(view: View) {
        setupToolbar(getString(R.string.report_issue), true)
        view.findViewById<TextView>(R.id.tv_vehicle_name).text = viewModel.vehicleName
        view.findViewById<RecyclerView>(R.id.rv_issue_categories).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = viewModel.issueListAdapter
        }
        view.findViewById<RecyclerView>(R.id.rv_attachments).apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = viewModel.issueAttachmentsAdapter
        }
        // The controller starts from the view model's phoneNo and works on the phone field group.
        // It is added as a lifecycle observer so it receives this activity's lifecycle events.
        phoneController = PhoneNumberController(supportFragmentManager, viewModel.phoneNo, null,
                R.string.enter_phone_number, view.findViewById(R.id.cl_driver_phone_no))
        lifecycle.addObserver(phoneController)
        val remarks = view.findViewById<EditText>(R.id.et_issue)
        val submit = view.findViewById<View>(R.id.button_submit)
        val loader = view.findViewById<View>(R.id.progress_bar)

        // Submit stays disabled unless the view model posts true; a null value counts as false.
        viewModel.formActiveListenerLiveData.observe(this) { submit.isEnabled = it == true }
        viewModel.showLoaderLiveData.observe(this) { loader.visibility = if (it == true) View.VISIBLE else View.GONE }
        // Only a true value closes the screen; false or null leave it open.
        viewModel.closeActivityLiveData.observe(this) { if (it == true) finish() }
        // The categories are fetched once per initViews call, and the list is handed back to the
        // view model, which feeds issueListAdapter.
        viewModel.fetchSelectIssueList().observe(this) { viewModel.setSelectIssueList(it) }

        submit.setOnClickListener {
            // The result destructures into validity, country and number. An invalid number stops
            // here, before the remarks or the view model are touched.
            val (valid, country, number) = phoneController.getValidatedPhoneNumber(false)
            if (!valid) return@setOnClickListener
            // The remarks are copied into the view model just before the submit call and trimmed,
            // so surrounding spaces never reach it.
            viewModel.remarks = remarks.text.toString().trim()
            // A missing country sends an empty country code. Each tap starts a new submit call
            // with its own observer.
            viewModel.onClickSubmitIssue(country?.country_code ?: "", number).observe(this) {
                viewModel.onReceiveSubmitIssueResponse(it, supportFragmentManager)
            }
        }
        view.findViewById<View>(R.id.button_add_photo).setOnClickListener {
            // Lets the user choose an image from any content provider; the result returns with
            // REQUEST_PHOTO to onActivityResult.
            startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PHOTO)
        }
        view.findViewById<View>(R.id.button_existing_issues).setOnClickListener {
            startActivity(Intent(this, ExistingIssueActivity::class.java)
                    .putExtra(ActivityNavigator.EXTRA_VEHICLE_ID, viewModel.vehicleId))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.data
        // An attachment is added only when the request code matches, the user confirmed, and a uri
        // came back; a cancelled pick adds nothing.
        if (requestCode == REQUEST_PHOTO && resultCode == Activity.RESULT_OK && uri != null) {
            viewModel.setImage(uri)
        }
    }

    companion object {
        /**
         * Tells the photo picker's result apart from other results in onActivityResult.
         */
        private const val REQUEST_PHOTO = 9101
    }
}

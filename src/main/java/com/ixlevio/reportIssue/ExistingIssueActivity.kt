/*
 * Shows the tickets of the vehicle whose id arrives in the intent, and closes at once when that
 * vehicle is unknown. A view model built for that vehicle supplies the list adapter, the loader
 * state and the ticket fetch, and the activity only mirrors them onto views. The filter radio
 * buttons reach the view model as numbers 1 to 3. The empty message is recomputed after every
 * response.
 */
package com.ixlevio.reportIssue

import android.os.Bundle
import android.view.View
import android.widget.RadioGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bharattrackingais.R
import com.ixlevio.common.base.BaseActivity
import com.ixlevio.databinding.ExistingIssueActivityBindingImpl
import com.ixlevio.factory.ActivityNavigator
import com.ixlevio.landing.vehicle.manager.VehicleManager
import com.ixlevio.reportIssue.viewmodels.ExistingIssueActivityViewModel

/**
 * The tickets raised for one vehicle, newest first, filtered to all, open or closed ones.
 */
class ExistingIssueActivity : BaseActivity() {

    private lateinit var binding: ExistingIssueActivityBindingImpl
    private lateinit var viewModel: ExistingIssueActivityViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra reads as 0; a null lookup ends the screen before any layout or view
        // model exists, so initViews never touches the lateinit fields uninitialised.
        val vehicle = VehicleManager.getInstance().getItemFromId(intent.getLongExtra(ActivityNavigator.EXTRA_VEHICLE_ID, 0))
        if (vehicle == null) {
            finish()
            return
        }
        binding = DataBindingUtil.setContentView(this, R.layout.activity_existing_issues)
        // A custom factory is needed because the view model takes the vehicle in its constructor;
        // the cast is unchecked because it returns this one type whatever class is requested.
        viewModel = ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = ExistingIssueActivityViewModel(vehicle) as T
        }).get(ExistingIssueActivityViewModel::class.java)
        initViews(binding.root)
    }

    override fun initViews(view: View) {
        setupToolbar(viewModel.vehicleName, true)
        view.findViewById<RecyclerView>(R.id.rv_issues).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = viewModel.existingIssueAdapter
        }
        val empty = view.findViewById<View>(R.id.tv_no_issues)
        val loader = view.findViewById<View>(R.id.progress_bar)
        viewModel.showLoaderLiveData.observe(this) { loader.visibility = if (it == true) View.VISIBLE else View.GONE }
        // The checked button becomes a number: all is 1, open is 2, closed is 3, and any other id
        // sends 0.
        view.findViewById<RadioGroup>(R.id.rg_issue_filter).setOnCheckedChangeListener { _, checkedId ->
            viewModel.onFilterClicked(when (checkedId) {
                R.id.filter_all -> 1
                R.id.filter_open -> 2
                R.id.filter_closed -> 3
                else -> 0
            })
        }
        // The response goes to the view model first, so the list is updated before the empty
        // check. The message shows only for an error-free response that leaves the list empty, so
        // a failed fetch hides it rather than claiming there are no issues.
        viewModel.fetchExistingIssues().observe(this) {
            viewModel.onReceiveExistingIssues(it)
            empty.visibility = if (it.error == null && viewModel.existingIssuesList.isEmpty()) View.VISIBLE else View.GONE
        }
    }
}

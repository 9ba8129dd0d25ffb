/*
 * Loads the region list from UserRepository into a RecyclerView on creation, and sends a tapped
 * region back through updateRegion. The updating flag and the shared progress bar tie the two
 * requests together, so only one update runs at a time. On success the IS_REGION_SHOWN flag is set
 * before OnboardingNavigator picks the next screen.
 */
package com.ixlevio.onboarding.activities

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bharattrackingais.R
import com.ixlevio.component.ComponentFactory
import com.ixlevio.core.callback.ResponseCallback
import com.ixlevio.factory.ActivityNavigator
import com.ixlevio.geo.DataWrapper
import com.ixlevio.prefs.SharedPrefs
import com.ixlevio.user.data.UserRepository
import com.ixlevio.user.data.model.RegionsModel
import com.ixlevio.utils.OnboardingNavigator
import com.ixlevio.utils.ToastUtils
import dagger.Lazy
import javax.inject.Inject

/**
 * Onboarding screen where a new user picks the region to work in. Once the server has the choice,
 * the step is marked done and the next onboarding step (or the dashboard) opens.
 */
class SelectRegionActivity : AppCompatActivity() {

    /**
     * Lazy delays creating the repository until the first get(), which happens in onCreate.
     */
    @Inject
    lateinit var userRepository: Lazy<UserRepository>

    @Inject
    lateinit var navigator: ActivityNavigator

    /**
     * Backing list for RegionAdapter, replaced in full on each successful load and indexed by
     * adapter position.
     */
    private val regions = ArrayList<RegionsModel>()
    private val adapter = RegionAdapter()
    private lateinit var progressBar: View
    /**
     * Set while an update request is in flight, so repeated taps cannot send a second region.
     */
    private var updating = false

    /**
     * Runs in the constructor, so the injected fields are ready before onCreate uses them.
     */
    init {
        ComponentFactory.getInstance().getAppComponent().inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_region)
        supportActionBar?.hide()
        progressBar = findViewById<View>(R.id.progress_regions)!!
        findViewById<RecyclerView>(R.id.rv_regions)!!.apply {
            layoutManager = LinearLayoutManager(this@SelectRegionActivity)
            adapter = this@SelectRegionActivity.adapter
        }
        loadRegions()
    }

    private fun loadRegions() {
        progressBar.visibility = View.VISIBLE
        userRepository.get().fetchRegions(object : ResponseCallback<DataWrapper<List<RegionsModel>>> {
            override fun onResponse(response: DataWrapper<List<RegionsModel>>) {
                progressBar.visibility = View.GONE
                // On error the previous list stays visible (empty on the first load) and only a
                // toast is shown.
                if (response.error != null) {
                    ToastUtils.showNetworkIssueToast()
                    return
                }
                regions.clear()
                // A null data field counts as no regions and leaves the list empty.
                regions.addAll(response.data ?: emptyList())
                adapter.notifyDataSetChanged()
            }
        })
    }

    private fun onRegionSelected(region: RegionsModel) {
        if (updating) return
        updating = true
        progressBar.visibility = View.VISIBLE
        userRepository.get().updateRegion(region, object : ResponseCallback<Boolean> {
            override fun onResponse(response: Boolean) {
                // Cleared on both outcomes so that a failed update can be retried with another
                // tap.
                updating = false
                progressBar.visibility = View.GONE
                if (!response) {
                    ToastUtils.showToastResource(R.string.something_went_wrong)
                    return
                }
                SharedPrefs.getDefault().putBoolean("IS_REGION_SHOWN", true)
                // A false result from navigateOnboarding sends the user to the dashboard and
                // closes this screen; on true, this method does nothing more.
                if (!OnboardingNavigator.navigateOnboarding(this@SelectRegionActivity)) {
                    ActivityNavigator.navigateToDashboard(this@SelectRegionActivity)
                    finish()
                }
            }
        })
    }

    private inner class RegionAdapter : RecyclerView.Adapter<RegionAdapter.RegionViewHolder>() {

        inner class RegionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val name: TextView = itemView.findViewById<TextView>(R.id.tv_option)!!

            init {
                itemView.findViewById<View>(R.id.cv_item)!!.setOnClickListener {
                    val position = adapterPosition
                    // adapterPosition is NO_POSITION while the row is being removed or laid out
                    // again, so such taps are ignored instead of indexing out of range.
                    if (position != RecyclerView.NO_POSITION) onRegionSelected(regions[position])
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RegionViewHolder =
            RegionViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_single_choice, parent, false))

        override fun onBindViewHolder(holder: RegionViewHolder, position: Int) {
            holder.name.text = regions[position].name
        }

        override fun getItemCount(): Int = regions.size
    }
}

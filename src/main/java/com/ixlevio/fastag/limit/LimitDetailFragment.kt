/*
 * Builds the limit detail screen from two fragment arguments: a JSON limit, decoded with Gson into
 * LimitingAttributes, and a status code. setupController uses the status to pick which of the
 * limit's timestamps to show. It then fills three text views with the limit, the amount used so
 * far and the chosen time.
 */
package com.ixlevio.fastag.limit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import com.bharattrackingais.R
import com.google.gson.Gson
import com.ixlevio.common.base.BaseFragment2
import com.ixlevio.dashboard.activity.DashboardActivity
import com.ixlevio.fastag.data.LimitingAttributes
import com.ixlevio.utils.TimeConstants

/**
 * Shows a FASTag's limit ("limiting_attributes") with the time it became active, was breached or
 * was deactivated, by "limit_status".
 */
class LimitDetailFragment : BaseFragment2() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return setupUI(inflater, container, R.layout.fragment_limit_active)
    }

    override fun setupController(view: View) {
        // Gson returns null for null JSON, so an absent argument leaves the layout's own text in
        // place.
        val limit = Gson().fromJson(arguments?.getString("limiting_attributes"), LimitingAttributes::class.java) ?: return
        // Without arguments the status is null, and the deactivation time is shown.
        val since = when (arguments?.getInt("limit_status")) {
            DashboardActivity.LIMIT_STATUS_ACTIVE -> limit.activeSince
            DashboardActivity.LIMIT_STATUS_BREACHED -> limit.breachedAt
            else -> limit.deactivatedAt
        }
        view.findViewById<TextView>(R.id.limit_value).text = limit.limit.toString()
        view.findViewById<TextView>(R.id.used_value).text = limit.usedTillNow.toString()
        view.findViewById<TextView>(R.id.active_since_value).text = TimeConstants.getFormattedDate(since.toString())
    }

    override fun getScreenName(): String? = null

    override fun initSearch(searchView: SearchView) {
    }
}

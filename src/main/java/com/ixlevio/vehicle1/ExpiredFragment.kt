/*
 * Shows an expired-vehicle screen: it inflates the expired layout through setupUI, and once the
 * view exists it fills in how long ago the vehicle expired. The value-changed and search hooks
 * from BaseFragment3 are empty, so the screen ignores vehicle updates and search input.
 */
package com.ixlevio.vehicle1

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.SearchView

import com.bharattrackingais.R
import com.ixlevio.common.base.BaseFragment3
import com.ixlevio.utils.TimeConstants

class ExpiredFragment : BaseFragment3() {

    companion object {
        fun newInstance() = ExpiredFragment()
    }

    override fun getScreenName(): String = "expired_fragment"

    override val messageKey: String = "expired_fragment"

    override fun onValueChanged(vehicleId: Long, needsUpdate: Boolean) {}

    override fun initSearch(searchView: SearchView?) {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return setupUI(inflater, container, R.layout.expired_layout)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // a vehicle without an expiry date is treated as expiring at time 0
        val sinceTime = TimeConstants.getExpiredReadableInterval(getVehicleViewModel()?.vehicle?.expires_at?.toDouble() ?: 0.0, context)
        // An empty interval leaves the label as the layout defines it, so no "expired since" text
        // appears without a time.
        if (sinceTime.isNotEmpty()) {
            requireView().findViewById<TextView>(R.id.tv_expired_since).text =
                    String.format("%s %s %s", getString(R.string.expired_text), getString(R.string.since_text), sinceTime)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

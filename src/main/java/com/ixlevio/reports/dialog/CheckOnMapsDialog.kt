/*
 * Builds a confirmation dialog whose OK button hands a geo: URI for the given place to whichever
 * app handles ACTION_VIEW; Cancel only closes it.
 */
package com.ixlevio.reports.dialog

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import com.bharattrackingais.R
import com.ixlevio.common.base.AppDialogFragment

/**
 * Offers to open a report row's place (arguments "lat", "lng", "title") in a maps app.
 */
class CheckOnMapsDialog : AppDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // With no arguments bundle, the values fall back to 0.0, 0.0 and an empty title, and
        // getDouble also returns 0.0 for an absent key.
        val lat = arguments?.getDouble("lat") ?: 0.0
        val lng = arguments?.getDouble("lng") ?: 0.0
        val title = arguments?.getString("title") ?: ""
        // The OK listener builds geo:lat,lng?q=lat,lng(title). For example, lat 12.5, lng 77.1 and
        // title Depot give geo:12.5,77.1?q=12.5,77.1(Depot), and the title is URI-encoded so its
        // spaces or brackets stay inside the label.
        return AlertDialog.Builder(requireContext())
            .setTitle(title)
            .setMessage(getString(R.string.check_on_maps))
            .setPositiveButton(android.R.string.ok) { _, _ ->
                val uri = Uri.parse("geo:$lat,$lng?q=$lat,$lng(${Uri.encode(title)})")
                startActivity(Intent(Intent.ACTION_VIEW, uri))
            }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }

    override fun getScreenName(): String = "Check_On_Maps"
}

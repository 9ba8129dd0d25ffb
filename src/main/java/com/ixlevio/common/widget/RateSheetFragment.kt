/*
 * Non-cancelable bottom sheet that asks for a rating and forwards user actions to a
 * RatingViewModel scoped to the host activity. The view model is fetched in onActivityCreated,
 * after onViewCreated has set the listeners, so the listeners reach it through a nullable field.
 * The close icon calls showRatingDialog, and each rating change calls publishRating with the new
 * star value.
 */
package com.ixlevio.common.widget

import android.os.Bundle
import android.view.View
import android.widget.RatingBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.ViewModelProvider
import com.ixlevio.R
import com.ixlevio.common.application.LocoApplication
import com.ixlevio.geo.rating.RatingViewModel

class RateSheetFragment : BottomSheetBaseFragment() {
    override fun getLayoutId() = R.layout.layout_rate_sheet
    private var viewModel: RatingViewModel? = null
    override fun onActivityCreated(bundle: Bundle?) {
        super.onActivityCreated(bundle)
        activity?.let {
            viewModel = ViewModelProvider(it, ViewModelProvider.AndroidViewModelFactory.getInstance(LocoApplication.getInstance()))
                .get(
                    RatingViewModel::class.java
                )
        }
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // Turning off cancel keeps back presses and outside taps from dismissing the sheet.
        isCancelable = false
        view.findViewById<AppCompatImageView>(R.id.iv_close).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                viewModel?.showRatingDialog()
            }

        })
        view.findViewById<RatingBar>(R.id.ratingBar).onRatingBarChangeListener = object : RatingBar.OnRatingBarChangeListener {
            override fun onRatingChanged(p0: RatingBar?, p1: Float, p2: Boolean) {
                viewModel?.publishRating(p1)
            }
        }
    }

}

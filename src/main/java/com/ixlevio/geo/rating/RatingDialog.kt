/*
 * Builds an AlertDialog around the rating layout. The RatingViewModel is scoped to the host
 * activity, so the rating stored in ratingLiveEvent fills the bar. Each rating change refreshes
 * the picture, title, subtitle and submit button. Submit sends and tracks the rating and review,
 * and a cancel tracks the dismissal.
 */
package com.ixlevio.geo.rating

import android.app.Dialog
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.bharattrackingais.R
import com.ixlevio.common.application.LocoApplication

/**
 * Asks for a star rating and an optional review, and submits them. Shares the host activity's
 * RatingViewModel, so a rating given on the rate sheet is already filled in.
 */
class RatingDialog : DialogFragment() {

    private lateinit var viewModel: RatingViewModel

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Scoped to requireActivity, so the dialog and the activity's other screens share one
        // instance.
        viewModel = ViewModelProvider(
            requireActivity(),
            ViewModelProvider.AndroidViewModelFactory.getInstance(LocoApplication.getInstance())
        ).get(RatingViewModel::class.java)
        viewModel.loadRatingData(resources)

        val view = requireActivity().layoutInflater.inflate(R.layout.dialog_rating, null)
        val ratingBar = view.findViewById<RatingBar>(R.id.rating_bar)
        val review = view.findViewById<EditText>(R.id.rating_review)
        val submit = view.findViewById<Button>(R.id.rating_submit)
        val image = view.findViewById<ImageView>(R.id.rating_image)
        val title = view.findViewById<TextView>(R.id.rating_title)
        val subtitle = view.findViewById<TextView>(R.id.rating_subtitle)

        fun show(rating: Float) {
            viewModel.getRatingData(rating)?.let {
                image.setImageResource(it.drawable)
                title.text = it.title
                subtitle.text = it.subtitle
            }
            // Submit stays disabled until the view model accepts the rating.
            submit.isEnabled = viewModel.isValidRating(rating)
        }

        ratingBar.setOnRatingBarChangeListener { _, rating, _ -> show(rating) }
        viewModel.ratingLiveEvent.value?.let { ratingBar.rating = it }
        // show runs once more directly, so the picture and texts match the bar whether or not a
        // stored rating exists.
        show(ratingBar.rating)
        viewModel.trackRatingPromptShown()

        submit.setOnClickListener {
            val rating = ratingBar.rating
            val text = review.text.toString()
            viewModel.submitRating(rating, text)
            viewModel.trackReviewSubmitted(rating, text)
            // A dismiss is not a cancel, so onCancel and its dismiss tracking don't run after a
            // submit.
            dismissAllowingStateLoss()
        }
        return AlertDialog.Builder(requireActivity()).setView(view).create()
    }

    override fun onCancel(dialog: android.content.DialogInterface) {
        super.onCancel(dialog)
        // Reports the rating stored in the view model, or 0 when none was stored, rather than the
        // bar's current value.
        viewModel.trackRatingDismissTap(viewModel.ratingLiveEvent.value ?: 0f)
    }

}

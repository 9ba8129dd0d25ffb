/*
 * Decides from counters in SharedPrefs whether the rate-us prompt is due. ScreenLogger counts
 * visits under a key built from the screen name. shouldShowFor weighs that count against a
 * submitted flag and the time of the last prompt. init passes the landing screen its answer
 * through a sticky event. showRateUsIfNeeded shows RateSheetFragment and opens RatingDialog when
 * the shared RatingViewModel fires. postRating sends a rating to the API and logs only failures.
 */
package com.ixlevio.data

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.ixlevio.common.application.LocoApplication
import com.ixlevio.common.model.RatingPostReqModel
import com.ixlevio.common.model.RatingPostResModel
import com.ixlevio.common.widget.RateSheetFragment
import com.ixlevio.core.events.RateUsEvent
import com.ixlevio.geo.ErrorLogger
import com.ixlevio.geo.rating.RatingDialog
import com.ixlevio.geo.rating.RatingViewModel
import com.ixlevio.network.api.ApiCallback
import com.ixlevio.network.api.IxlevioApiService
import com.ixlevio.prefs.SharedPrefs
import com.ixlevio.utils.AppUtils
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import retrofit2.Response
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Decides when to ask the user to rate the app: after enough counted visits to a screen, never
 * again once a rating was submitted, and at most once every few days.
 */
class AppRatingManager @Inject constructor(private val apiService: IxlevioApiService) {

    /**
     * Posts a sticky RateUsEvent telling the landing screen whether to show the rate-us sheet.
     */
    fun init() {
        // Sticky, so a subscriber that registers after this post still receives the decision.
        EventBus.getDefault().postSticky(RateUsEvent(shouldShowFor(LANDING_SCREEN)))
    }

    /**
     * postRating does not call markSubmitted, so sending a rating does not by itself stop later
     * prompts.
     */
    fun postRating(ratingPostReqModel: RatingPostReqModel) {
        apiService.postRating(ratingPostReqModel).enqueue(object : ApiCallback<RatingPostResModel>() {
            override fun handleSuccess(call: Call<RatingPostResModel>, response: Response<RatingPostResModel>) {
            }

            override fun handleFailure(call: Call<RatingPostResModel>, t: Throwable) {
                // A failure is only logged; nothing here retries.
                ErrorLogger.logTimedError("rating not posted: " + t.message)
            }
        })
    }

    /**
     * Counts visits per screen; "LANDING" and "VEHICLE_DETAIL" are the screens used.
     */
    class ScreenLogger {
        companion object {
            @JvmStatic
            fun log(screen: String) {
                // log, logScreen and logScreenVisit all reach the same counter.
                logScreen(screen)
            }

            @JvmStatic
            fun logScreen(screen: String) {
                // Without prefs the visit is not counted, and nothing fails.
                val prefs = prefs() ?: return
                val key = visitsKey(screen)
                // Read, add one, write back: the third call for LANDING leaves 3, which meets
                // VISITS_BEFORE_PROMPT.
                prefs.putInt(key, prefs.getInt(key, 0) + 1)
            }

            @JvmStatic
            fun logScreenVisit(screen: String) {
                logScreen(screen)
            }

            /** Counts a visit to the screen, then shows the rate-us sheet if it is due. */
            @JvmStatic
            fun trackScreen(activity: Activity?, screen: String) {
                // Counting first lets the visit that reaches the threshold show the sheet at once:
                // the third trackScreen call takes the count to 3 and then checks.
                logScreen(screen)
                showRateUsIfNeeded(activity, screen)
            }

            @JvmStatic
            fun showRateUsIfNeeded(activity: Activity?, screen: String) {
                // Only a FragmentActivity can host the sheet; null or any other Activity returns
                // silently.
                val fragmentActivity = activity as? FragmentActivity ?: return
                if (fragmentActivity.isFinishing || !shouldShowFor(screen)) return
                val fragmentManager = fragmentActivity.supportFragmentManager
                // Nothing is shown after state is saved, when showing a fragment would throw, or
                // when a sheet with this tag is already up.
                if (fragmentManager.isStateSaved || fragmentManager.findFragmentByTag(RATE_SHEET_TAG) != null) return
                // The prompt time is stored before showing, so the seven-day wait starts now even
                // if the sheet is closed without a rating.
                prefs()?.putLong(KEY_LAST_PROMPT, System.currentTimeMillis())
                val sheet = RateSheetFragment()
                sheet.show(fragmentManager, RATE_SHEET_TAG)
                // The sheet and the rating dialog share the activity's RatingViewModel: a star or
                // the sheet's close opens the dialog, which takes the review and submits.
                val viewModel = ViewModelProvider(fragmentActivity,
                    ViewModelProvider.AndroidViewModelFactory.getInstance(LocoApplication.getInstance()))
                    .get(RatingViewModel::class.java)
                val openDialog = Observer<Any> {
                    // dismissAllowingStateLoss lets the sheet close even if the activity's state
                    // has been saved by then.
                    sheet.dismissAllowingStateLoss()
                    if (fragmentManager.findFragmentByTag(RATING_DIALOG_TAG) == null) {
                        RatingDialog().show(fragmentManager, RATING_DIALOG_TAG)
                    }
                }
                // With the sheet as owner, both observers are removed when it is destroyed, so a
                // later sheet starts with its own observers only.
                viewModel.ratingLiveEvent.observe(sheet, openDialog)
                viewModel.dialogLiveEvent.observe(sheet, openDialog)
            }
        }
    }

    companion object {
        private const val LANDING_SCREEN = "LANDING"
        private const val RATE_SHEET_TAG = "rate_us_sheet"
        private const val RATING_DIALOG_TAG = "rating_dialog"
        private const val VISITS_BEFORE_PROMPT = 3
        private const val KEY_SUBMITTED = "app_rating_submitted"
        private const val KEY_LAST_PROMPT = "app_rating_last_prompt"
        private const val KEY_VISITS_PREFIX = "app_rating_visits_"
        private val PROMPT_INTERVAL_MILLIS = TimeUnit.DAYS.toMillis(7)

        @JvmStatic
        fun getDeviceId(): String = AppUtils.getDeviceId()

        @JvmStatic
        fun markSubmitted() {
            // Sets the flag shouldShowFor checks first, so after this no screen prompts again.
            prefs()?.putBoolean(KEY_SUBMITTED, true)
        }

        /** Forgets the visit counts and when the sheet was last shown; a submitted rating stays. */
        @JvmStatic
        fun reset() {
            val prefs = prefs() ?: return
            prefs.remove(KEY_LAST_PROMPT)
            // Only the LANDING and VEHICLE_DETAIL counters are cleared; counters for any other
            // screen name passed to logScreen stay.
            prefs.remove(visitsKey(LANDING_SCREEN))
            prefs.remove(visitsKey("VEHICLE_DETAIL"))
        }

        private fun shouldShowFor(screen: String): Boolean {
            val prefs = prefs() ?: return false
            // A submitted rating ends prompting for every screen, whatever the counts.
            if (prefs.getBoolean(KEY_SUBMITTED, false)) return false
            if (prefs.getInt(visitsKey(screen), 0) < VISITS_BEFORE_PROMPT) return false
            // With no prompt yet, the stored time reads as 0, so now minus 0 is far beyond seven
            // days and only the visit count matters.
            return System.currentTimeMillis() - prefs.getLong(KEY_LAST_PROMPT, 0L) >= PROMPT_INTERVAL_MILLIS
        }

        /**
         * One key per screen name, e.g. app_rating_visits_LANDING.
         */
        private fun visitsKey(screen: String) = KEY_VISITS_PREFIX + screen

        /**
         * Every read and write goes through this. When it yields null, nothing is counted and no
         * prompt is due.
         */
        private fun prefs(): SharedPrefs? = SharedPrefs.getNonDeleting()
    }
}

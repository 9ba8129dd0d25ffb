/*
 * Backs an app rating prompt: it maps each whole star value from 1 to 5 to display texts and an
 * image, submits a chosen rating, and logs analytics for each step. The view observes
 * dialogLiveEvent and ratingLiveEvent, which showRatingDialog and publishRating fire. Dependencies
 * are injected in init. loadRatingData must run before getRatingData returns anything. Every
 * tracked event carries a device id read once from AppRatingManager and then cached.
 */
package com.ixlevio.geo.rating

import android.app.Application
import android.content.res.Resources
import androidx.lifecycle.AndroidViewModel
import com.bharattrackingais.R
import com.ixlevio.common.model.RatingPostReqModel
import com.ixlevio.geo.SingleLiveEvent
import com.ixlevio.geo.analytics.AnalyticsEvents
import com.ixlevio.analytics3.EventLogger
import com.ixlevio.analytics3.EventProperties
import com.ixlevio.data.AppRatingManager
import com.ixlevio.component.ComponentFactory
import com.ixlevio.utils.AppUtils
import javax.inject.Inject

class RatingViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Display state for one star value: drawable holds a resource id, while title and subtitle are
     * strings already resolved from Resources.
     */
    data class RatingData(
        val rating: Float,
        val drawable: Int,
        val title: String,
        val subtitle: String
    )

    /**
     * Keyed by exact Float star values; it stays empty until loadRatingData runs, so lookups
     * before then return null.
     */
    private val ratingDataMap: HashMap<Float, RatingData> = HashMap()
    /**
     * Set by inject(this) in init, so it is filled before any method of this ViewModel can run.
     */
    @Inject
    lateinit var appRatingManager: AppRatingManager
    val dialogLiveEvent = SingleLiveEvent<Boolean>()
    val ratingLiveEvent = SingleLiveEvent<Float>()

    /**
     * ratingOne is the only public star constant, and isBelowMinimum compares against it.
     */
    val ratingOne = 1F
    private val ratingTwo = 2F
    private val ratingThree = 3F
    private val ratingFour = 4F
    private val ratingFive = 5F


    /**
     * Resolved on first use and kept for this ViewModel's lifetime, so all tracked events share
     * one id; submitRating reads AppUtils.getDeviceId() instead.
     */
    private val deviceIdLazy: String by lazy {
        AppRatingManager.getDeviceId()
    }

    init {
        ComponentFactory.getInstance().component.inject(this)
    }

    /**
     * Resolves strings from the given Resources on each call, so calling it again with other
     * Resources replaces all five entries. The title is sad for 1, unhappy for 2 and 3, and happy
     * for 4 and 5. The min_star image is used for 1 to 3 and max_star for 4 and 5.
     */
    fun loadRatingData(resources: Resources) {
        val ratingDataOne = RatingData(
            rating = ratingOne,
            drawable = R.drawable.min_star_graphics,
            title = resources.getString(R.string.rating_title_sad),
            subtitle = resources.getString(R.string.rating_star_1)
        )
        val ratingDataTwo = RatingData(
            rating = ratingTwo,
            drawable = R.drawable.min_star_graphics,
            title = resources.getString(R.string.rating_title_unhappy),
            subtitle = resources.getString(R.string.rating_star_1)
        )

        val ratingDataThree = RatingData(
            rating = ratingThree,
            drawable = R.drawable.min_star_graphics,
            title = resources.getString(R.string.rating_title_unhappy),
            subtitle = resources.getString(R.string.rating_star_3)
        )

        val ratingDataFour = RatingData(
            rating = ratingFour,
            drawable = R.drawable.max_star_graphics,
            title = resources.getString(R.string.rating_title_happy),
            subtitle = resources.getString(R.string.rating_star_4)
        )
        val ratingDataFive = RatingData(
            rating = ratingFive,
            drawable = R.drawable.max_star_graphics,
            title = resources.getString(R.string.rating_title_happy),
            subtitle = resources.getString(R.string.rating_star_5)
        )

        ratingDataMap[ratingOne] = ratingDataOne
        ratingDataMap[ratingTwo] = ratingDataTwo
        ratingDataMap[ratingThree] = ratingDataThree
        ratingDataMap[ratingFour] = ratingDataFour
        ratingDataMap[ratingFive] = ratingDataFive
    }

    /**
     * Needs an exact Float match: 2.5F, or any value before loadRatingData has run, returns null.
     */
    fun getRatingData(rating: Float): RatingData? = ratingDataMap[rating]


    /**
     * The rating is truncated to Int, so 4.0F is sent as 4. The submitted mark is set right after
     * the post request is handed to appRatingManager.
     */
    fun submitRating(rating: Float, review: String) {
        val ratingPostReqModel = RatingPostReqModel(AppUtils.getDeviceId(), review, rating.toInt())
        appRatingManager.postRating(ratingPostReqModel)
        AppRatingManager.markSubmitted()
    }

    /**
     * Accepts only the five whole values; half stars such as 3.5F are rejected.
     */
    fun isValidRating(rating: Float): Boolean =
        (rating == ratingOne ||
                rating == ratingTwo || rating == ratingThree ||
                rating == ratingFour || rating == ratingFive)


    /**
     * True for 0F, 0.5F or any negative value.
     */
    fun isBelowMinimum(rating: Float) = rating < ratingOne


    fun trackRatingPromptShown() {
        // Unlike the tap trackers, this event carries only the device id, with no rating.
        val eventName = AnalyticsEvents.eventRatingPromptShown()
        val properties = EventProperties()
        properties.put(AnalyticsEvents.keyDeviceId(), getDeviceId())
        EventLogger.trackWithProperties(eventName, properties)
    }

    fun showRatingDialog() {
        dialogLiveEvent.value = true
    }

    /*
    Rating Throw Events
     */
    fun trackRatingTwoTap(rating: Float) {
        // Each tap tracker from here through trackRatingNineTap builds the same properties, the
        // device id and the rating truncated to Int; they differ only in the event name they fetch
        // from AnalyticsEvents.
        val eventName = AnalyticsEvents.eventRatingTwoTap()
        val properties = EventProperties()
        properties.put(AnalyticsEvents.keyDeviceId(), getDeviceId())
        properties.put(AnalyticsEvents.keyRating(), rating.toInt())
        EventLogger.trackWithProperties(eventName, properties)
    }

    fun trackRatingOneTap(rating: Float) {
        val eventName = AnalyticsEvents.eventRatingOneTap()
        val properties = EventProperties()
        properties.put(AnalyticsEvents.keyDeviceId(), getDeviceId())
        properties.put(AnalyticsEvents.keyRating(), rating.toInt())
        EventLogger.trackWithProperties(eventName, properties)
    }

    fun trackRatingDismissTap(rating: Float) {
        // Dismissal also reports the rating that was on screen, truncated the same way.
        val eventName = AnalyticsEvents.eventRatingDismissTap()
        val properties = EventProperties()
        properties.put(AnalyticsEvents.keyDeviceId(), getDeviceId())
        properties.put(AnalyticsEvents.keyRating(), rating.toInt())
        EventLogger.trackWithProperties(eventName, properties)
    }

    fun trackRatingThreeTap(rating: Float) {
        val eventName = AnalyticsEvents.eventRatingThreeTap()
        val properties = EventProperties()
        properties.put(AnalyticsEvents.keyDeviceId(), getDeviceId())
        properties.put(AnalyticsEvents.keyRating(), rating.toInt())
        EventLogger.trackWithProperties(eventName, properties)
    }

    fun trackRatingFourTap(rating: Float) {
        val eventName = AnalyticsEvents.eventRatingFourTap()
        val properties = EventProperties()
        properties.put(AnalyticsEvents.keyDeviceId(), getDeviceId())
        properties.put(AnalyticsEvents.keyRating(), rating.toInt())
        EventLogger.trackWithProperties(eventName, properties)
    }

    fun trackRatingFiveTap(rating: Float) {
        val eventName = AnalyticsEvents.eventRatingFiveTap()
        val properties = EventProperties()
        properties.put(AnalyticsEvents.keyDeviceId(), getDeviceId())
        properties.put(AnalyticsEvents.keyRating(), rating.toInt())
        EventLogger.trackWithProperties(eventName, properties)
    }

    fun trackRatingSixTap(rating: Float) {
        val eventName = AnalyticsEvents.eventRatingSixTap()
        val properties = EventProperties()
        properties.put(AnalyticsEvents.keyDeviceId(), getDeviceId())
        properties.put(AnalyticsEvents.keyRating(), rating.toInt())
        EventLogger.trackWithProperties(eventName, properties)
    }

    fun trackRatingSevenTap(rating: Float) {
        val eventName = AnalyticsEvents.eventRatingSevenTap()
        val properties = EventProperties()
        properties.put(AnalyticsEvents.keyDeviceId(), getDeviceId())
        properties.put(AnalyticsEvents.keyRating(), rating.toInt())
        EventLogger.trackWithProperties(eventName, properties)
    }

    fun trackRatingEightTap(rating: Float) {
        val eventName = AnalyticsEvents.eventRatingEightTap()
        val properties = EventProperties()
        properties.put(AnalyticsEvents.keyDeviceId(), getDeviceId())
        properties.put(AnalyticsEvents.keyRating(), rating.toInt())
        EventLogger.trackWithProperties(eventName, properties)
    }

    fun trackRatingNineTap(rating: Float) {
        val eventName = AnalyticsEvents.eventRatingNineTap()
        val properties = EventProperties()
        properties.put(AnalyticsEvents.keyDeviceId(), getDeviceId())
        properties.put(AnalyticsEvents.keyRating(), rating.toInt())
        EventLogger.trackWithProperties(eventName, properties)
    }


    fun publishRating(rating: Float) {
        // No range check happens here; isValidRating is a separate call.
        ratingLiveEvent.value = rating
    }

    fun trackReviewSubmitted(rating: Float, review: String?) {
        val eventName = AnalyticsEvents.eventReviewSubmitted()
        val properties = EventProperties()
        properties.put(AnalyticsEvents.keyDeviceId(), getDeviceId())
        // The review may be null and is put into the properties unchanged.
        properties.put(AnalyticsEvents.keyReview(), review)
        properties.put(AnalyticsEvents.keyRating(), rating.toInt())
        EventLogger.trackWithProperties(eventName, properties)
    }

    fun resetRatingSession() {
        // Resets only the static AppRatingManager state; ratingDataMap and the cached device id in
        // this ViewModel stay as they were.
        AppRatingManager.reset()
    }

    private fun getDeviceId(): String = deviceIdLazy
}

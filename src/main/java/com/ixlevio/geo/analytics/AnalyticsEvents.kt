/*
 * A single object that holds the names. Each function returns the same literal on every call, and
 * the two vals pair the screen-time event with the key for its duration property.
 */
package com.ixlevio.geo.analytics

/**
 * Names of the app-rating analytics events and their property keys.
 */
object AnalyticsEvents {
    val timeSpentEvent = "screen_time_spent"
    val timeSpentKey = "time_spent"

    fun eventRatingPromptShown() = "rating_prompt_shown"
    fun eventRatingOneTap() = "rating_one_tap"
    fun eventRatingTwoTap() = "rating_two_tap"
    fun eventRatingThreeTap() = "rating_three_tap"
    fun eventRatingFourTap() = "rating_four_tap"
    fun eventRatingFiveTap() = "rating_five_tap"
    fun eventRatingSixTap() = "rating_six_tap"
    fun eventRatingSevenTap() = "rating_seven_tap"
    fun eventRatingEightTap() = "rating_eight_tap"
    fun eventRatingNineTap() = "rating_nine_tap"
    fun eventRatingDismissTap() = "rating_dismiss_tap"
    fun eventReviewSubmitted() = "rating_review_submitted"
    /**
     * The key functions name event properties, not events: the device id, the chosen rating and
     * the review text.
     */
    fun keyDeviceId() = "device_id"
    fun keyRating() = "rating"
    fun keyReview() = "review"
}

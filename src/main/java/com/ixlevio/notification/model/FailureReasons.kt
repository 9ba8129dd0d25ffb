/*
 * Maps each reason a push was not shown to the fixed text that getReason returns for storage.
 */
package com.ixlevio.notification.model

/**
 * Why a received push was not shown; the text is stored with the tracking event.
 */
enum class FailureReasons(private val reason: String) {
    TITLE_OR_DECS_IS_NULL("title_or_desc_is_null"),
    PAGE_IS_BLANK("page_is_blank"),
    USER_IS_NOT_LOGGED_IN("user_is_not_logged_in");

    fun getReason(): String = reason
}

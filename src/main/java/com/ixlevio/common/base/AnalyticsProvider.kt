/*
 * BaseFragment implements this; callers must allow a null name.
 */
package com.ixlevio.common.base

/**
 * A screen that names itself for analytics, so the views inside it can report under its name.
 */
interface AnalyticsProvider {
    fun getScreenName(): String?
}

/*
 * Every call goes only to Mixpanel, through Analytics. Both trackSignUp and trackLogin identify
 * before tracking, so the event that follows is sent after that login id is set. Sign-up also sets
 * a user property whose name is the login id itself, valued true, and records Submit_Success;
 * login records Login. A null login id is passed on unchanged.
 */
package com.ixlevio.analytics.user

import com.ixlevio.analytics3.Analytics
import com.ixlevio.analytics3.Analytics.AnalyticsService
import com.ixlevio.analytics3.AnalyticsKeys
import com.ixlevio.analytics3.EventProperties

/**
 * Login and sign-up analytics: ties later events to the login id and records how the user came in.
 */
object UserAnalytics {

    fun identifyUser(loginId: String?) {
        Analytics.identify(loginId, AnalyticsService.MIXPANEL)
    }

    fun trackSignUp(loginId: String?) {
        identifyUser(loginId)
        Analytics.setUserProperty(loginId, true, AnalyticsService.MIXPANEL)
        Analytics.track(AnalyticsKeys.AnalyticsEvents.submitSuccessEvent,
                EventProperties().put(AnalyticsKeys.loginIdKey(), loginId), AnalyticsService.MIXPANEL)
    }

    fun trackLogin(loginId: String?) {
        identifyUser(loginId)
        Analytics.track(AnalyticsKeys.AnalyticsEvents.loginEventName(),
                EventProperties().put(AnalyticsKeys.loginIdKey(), loginId), AnalyticsService.MIXPANEL)
    }
}

/*
 * Drives the password login screen. login builds credentials and hands them to LoginHttpService,
 * while onLoginSuccess and onLoginError apply the outcome to the LoginView. onLoginSuccess saves
 * the user and tags Crashlytics. It navigates only once DashboardRepository reports that feature
 * gating has loaded.
 */
package com.ixlevio.user.login

import android.content.Context
import com.crashlytics.android.Crashlytics
import com.ixlevio.analytics.user.UserAnalytics
import com.ixlevio.core.callback.DashboardCallback
import com.ixlevio.component.ComponentFactory
import com.ixlevio.utils.AppUtils
import com.ixlevio.dashboard.api.DashboardRepository
import com.ixlevio.notification.fcmapi.FcmApiClient
import com.ixlevio.user.data.UserDataStore
import com.ixlevio.user.login.model.Credentials
import com.ixlevio.user.login.model.LoginData

class LoginPresenter(private val loginView: LoginView) : LoginListener {
    /**
     * Reading any of these before it is assigned throws UninitializedPropertyAccessException.
     * login needs loginHttpApiService, and onLoginSuccess needs dashboardHttpService.
     */
    lateinit var loginHttpApiService: LoginHttpService
    lateinit var dashboardHttpService: DashboardRepository
    lateinit var context: Context
    lateinit var notificationHelper: FcmApiClient

    init {
        injectDependencies()
    }

    private fun updateCrashlyticsUser(loginId: String?, name: String?) {
        Crashlytics.setUserIdentifier(loginId)
        // The login id is recorded as both the identifier and the email.
        Crashlytics.setUserEmail(loginId)
        Crashlytics.setUserName(name)
    }

    override fun login(loginId: String, password: String) {
        // The spinner shown here is cleared only by onLoginSuccess or onLoginError.
        loginView.showLoading()
        val credentials = Credentials()
        credentials.setUsername(loginId)
        credentials.password = password
        val deviceId = AppUtils.getDeviceId()
        credentials.device_identifier = deviceId
        loginHttpApiService.login(credentials)
    }

    fun injectDependencies() {
        val component = ComponentFactory.getInstance().component()
        component.inject(this)
    }

    override fun onLoginSuccess(loginData: LoginData) {
        loginView.hideLoading()
        UserDataStore.saveUserData(loginData.user, false)
        // loginData.user must be non-null; otherwise the !! throws after saveUserData has already
        // run.
        updateCrashlyticsUser(loginData.user!!.loginId, loginData.user!!.name)
        // Navigation waits for feature gating to load, and identifyUser runs only after navigation
        // is requested.
        dashboardHttpService.loadFeatureGating(object : DashboardCallback {
            override fun onLoaded() {
                loginView.navigateToDashboard()
                UserAnalytics.identifyUser(loginData.user!!.loginId)
            }
        })
    }

    override fun onLoginError(message: String) {
        loginView.showError(message)
        loginView.hideLoading()
    }
}

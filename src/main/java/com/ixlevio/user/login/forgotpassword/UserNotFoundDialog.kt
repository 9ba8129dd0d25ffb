/*
 * Dialog shown when password recovery finds no account for the user. It fills in a title, a
 * subtitle, an image and a single action that opens ticket raising. Analytics are logged both on
 * close and on that action.
 */
package com.ixlevio.user.login.forgotpassword

import com.bharattrackingais.R
import com.ixlevio.analytics3.AnalyticsTracker
import com.ixlevio.component.ComponentFactory
import com.ixlevio.factory.ActivityNavigator
import com.ixlevio.fuel.ServiceDialog
import java.util.Locale
import javax.inject.Inject

class UserNotFoundDialog : ServiceDialog() {

    companion object {
        fun create(): UserNotFoundDialog {
            return UserNotFoundDialog()
        }
    }

    @Inject
    lateinit var activityNavigator: ActivityNavigator

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCloseClicked() {
        AnalyticsTracker.trackEvent("Dialog_Fastag_Close")
    }

    // Injects the dialog's dependencies.
    private fun setCloseListener() {
        ComponentFactory.getInstance()
            .getDialogComponent()
            .inject(this)
    }

    override fun initViews() {
        // Injection runs before the action is registered, so activityNavigator is set by the time
        // the action lambda can run.
        setCloseListener()
        setTitle(getString(R.string.could_not_find_account))
        setSubTitle2(getString(R.string.please_raise_ticket))
        setServiceImage(R.drawable.ic_user_not_found)
        // The label is uppercased with the device's default locale. After navigating and logging,
        // the action sets dismissOnClick.
        setAction1(getString(R.string.next).uppercase(Locale.getDefault())) {
            activityNavigator.navigateToRaiseTicket(activity, "forgot_raise_ticket")
            AnalyticsTracker.trackEvent("Forgot_password_nouser_next")
            dismissOnClick = true
        }
        showContainer()
    }
}

/*
 * Shows the OTP entry screen for the phone number named in the launching intent. Injection runs in
 * the initializer, before any lifecycle callback. Both onCreate and onNewIntent pass their intent
 * to handleIntent, which may hide the action bar and then adds an EnterOTPFragment to the
 * container.
 */
package com.ixlevio.user.data

import android.content.Intent
import android.os.Bundle
import com.bharattrackingais.R
import com.ixlevio.common.base.ContainerActivity
import com.ixlevio.component.ComponentFactory
import com.ixlevio.factory.ActivityNavigator
import com.ixlevio.user.login.EnterOTPFragment
import javax.inject.Inject

class EnterOtpActivityLight : ContainerActivity() {
    @Inject
    lateinit var presenter: ActivityNavigator

    init {
        ComponentFactory.getInstance()
                .getLoginComponent().inject(this)
    }

    private fun handleIntent(intent: Intent?) {
        val phoneId = intent?.getLongExtra("phone_id", 0) ?: 0L
        val phoneNumber = intent?.getStringExtra("number") ?: ""
        var source = intent?.getStringExtra("source") ?: ""
        // "sign_in" must match exactly, while "forgot_sign_in" matches in any letter case.
        if (source == "sign_in" || source.equals("forgot_sign_in", true)) {
            supportActionBar?.hide()
        }
        // A null intent still adds a fragment, with phone id 0 and an empty number and source.
        addFragment(EnterOTPFragment.getInstance(phoneNumber, phoneId, source), false, "")
    }

    override fun getContainerId(): Int {
        return R.id.fragment_container
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_enter_otp)
        handleIntent(intent)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    override fun isLightTheme(): Boolean {
        return true
    }
}

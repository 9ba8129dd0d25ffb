/*
 * Shows activity_enter_otp and places a VerifyPhoneFragment, built from the intent's source extra,
 * in fragment_container.
 */
package com.ixlevio.user.login

import android.os.Bundle
import com.bharattrackingais.R
import com.ixlevio.common.base.ContainerActivity

/**
 * Hosts the verify-your-number screen, which finishes this host once it has opened the OTP step.
 */
class VerifyPhoneActivity : ContainerActivity() {

    override fun getContainerId(): Int {
        return R.id.fragment_container
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_enter_otp)
        // Only on first creation: after recreation the fragment manager restores the fragment, and
        // adding it again would stack a second copy.
        if (savedInstanceState == null) {
            addFragment(VerifyPhoneFragment.newInstance(intent.getStringExtra("source") ?: ""), false, "verify_number_dialog")
        }
    }
}

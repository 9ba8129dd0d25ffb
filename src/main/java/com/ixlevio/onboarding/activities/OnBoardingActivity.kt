/*
 * Places OnBoardingFragment straight into android.R.id.content, with no layout of its own, and
 * hides the action bar.
 */
package com.ixlevio.onboarding.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.ixlevio.injection.session.OnBoardingFragment

/**
 * Hosts the product carousel, the last onboarding step; like the other onboarding screens it runs
 * before the app is initialised.
 */
class OnBoardingActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.hide()
        // Only on first creation; after recreation the fragment manager brings the fragment back
        // by itself.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, OnBoardingFragment())
                .commit()
        }
    }
}

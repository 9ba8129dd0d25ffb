/*
 * Applies the saved locale to the base context, then shows SelectLanguageFragment once, passing on
 * the source extra, which is null when absent.
 */
package com.ixlevio.language

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.bharattrackingais.R
import com.ixlevio.core.utils.LocaleHelper

/**
 * Hosts the language palette; the "source" extra says where it was opened from ("login" during
 * onboarding).
 */
class SelectLanguageActivity : AppCompatActivity() {

    override fun attachBaseContext(newBase: Context?) {
        // Wrapping before anything inflates makes this activity's resources use the saved
        // language.
        super.attachBaseContext(LocaleHelper.updateLocale(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_language)
        supportActionBar?.hide()
        // After recreation the fragment manager restores the fragment with its arguments, so it is
        // added only on first creation.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.frame_container,
                    SelectLanguageFragment.newInstance(intent.getStringExtra(SelectLanguageFragment.SOURCE))
                )
                .commit()
        }
    }
}

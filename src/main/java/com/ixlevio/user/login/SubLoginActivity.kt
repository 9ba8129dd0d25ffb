/*
 * Hosts the login-related screens and picks one by the tag held in the string extra named
 * "sub_login_fragments". On each creation or new intent it rebuilds a FragmentController with all
 * six tag-to-fragment entries. It then looks up the requested tag, titles the toolbar from that
 * entry's resource and shows the fragment in the frame container. The activity stays on the
 * EventBus from onCreate to onDestroy. It restarts itself when the language changes, and the
 * locale is applied in attachBaseContext.
 */
package com.ixlevio.user.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import butterknife.ButterKnife
import com.bharattrackingais.R
import com.ixlevio.common.controller.FragmentController
import com.ixlevio.core.utils.LocaleHelper
import com.ixlevio.settings.event.LanguageChangedEvent
import com.ixlevio.user.login.forgotpassword.ForgotPasswordFragment
import com.ixlevio.user.login.forgotpassword.OtpConfirmFragment
import com.ixlevio.user.login.forgotpassword.RaiseTicketFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SubLoginActivity : AppCompatActivity() {

    private lateinit var fragments: FragmentController

    private lateinit var toolbar: Toolbar

    private fun bindViews(view: View) {
        ButterKnife.bind(this, view)
    }

    /**
     * Starts the activity's intent again so the same tag is shown, finishes this instance, and
     * passes zero to suppress the transition animation.
     */
    private fun recreateActivity() {
        startActivity(intent)
        finish()
        overridePendingTransition(0, 0)
    }

    protected fun initViews(view: View) {
        bindViews(view)
        val bundle = intent.getStringExtra(SUBLOGIN_FRAGMENTS)
        setupFragments(bundle)
    }

    /**
     * The base context is wrapped before any of the activity's resources are loaded, which is why
     * recreating the activity is enough to switch language.
     */
    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(LocaleHelper.updateLocale(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered for the whole life of the activity, so language changes are caught even while
        // it is stopped; onDestroy unregisters.
        EventBus.getDefault().register(this)
        setContentView(R.layout.activity_sub_login)
        val view = findViewById<View>(R.id.parent_relative_layout)
        initViews(view)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLanguageChanged(event: LanguageChangedEvent) {
        val message: String = event.message
        when (message) {
            "language_changed_from_palette", "language_changed_from_dialog" -> recreateActivity()
        }
    }

    /**
     * The new intent's extra picks the fragment, and the controller with all its entries is
     * rebuilt rather than reused.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val bundle = intent.getStringExtra(SUBLOGIN_FRAGMENTS)
        setupFragments(bundle)
    }

    /**
     * fragName must match one of the six tags registered below, and the lookup happens only after
     * every entry is added. Four entries share the enter_creds title.
     */
    private fun setupFragments(fragName: String) {
        fragments = FragmentController(supportFragmentManager, SUBLOGIN_FRAGMENTS)
        fragments.addFragment(
            FORGOT_PASSWORD_TAG,
            R.string.title_forgot_password,
            FragmentController.FragmentProvider { ForgotPasswordFragment.newInstance() }
        )

        fragments.addFragment(
            RESET_PASSWORD_TAG,
            R.string.title_change_password,
            FragmentController.FragmentProvider { ChangePasswordFragment.newInstance() }
        )
        fragments.addFragment(
            USERNAME_LOGIN_TAG,
            R.string.enter_creds,
            FragmentController.FragmentProvider { LoginFragment.newInstance() }
        )
        fragments.addFragment(
            NUMBER_LOGIN_TAG,
            R.string.enter_creds,
            FragmentController.FragmentProvider { NumberLoginFragment.newInstance() }
        )
        fragments.addFragment(
            VERIFY_PHONE_TAG,
            R.string.enter_creds,
            FragmentController.FragmentProvider { OtpConfirmFragment.create() }
        )
        fragments.addFragment(
            FORGOT_RAISE_TICKET_TAG,
            R.string.enter_creds,
            FragmentController.FragmentProvider { RaiseTicketFragment.newInstance() }
        )
        // The entry's title resource is resolved into the toolbar title before the fragment is
        // shown in frame_container.
        val fragment = fragments.getFragment(fragName)
        val string = getString(fragment.titleResId)
        setupNavigation(string, true)
        fragment.show(R.id.frame_container, false)
        // The view with id tool is hidden every time a fragment is set up.
        val findViewById = findViewById<View>(R.id.tool)
        findViewById.visibility = android.view.View.GONE
    }

    /**
     * setupToolbar must run first because it assigns the lateinit toolbar that the navigation
     * listener is attached to; the up arrow sends a normal back press.
     */
    protected fun setupNavigation(title: String, setBackEnabled: Boolean) {
        setupToolbar(title)
        val supportActionBar: ActionBar? = supportActionBar
        supportActionBar?.setDisplayHomeAsUpEnabled(setBackEnabled)
        toolbar.setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onBackPressed()
            }
        })
    }

    protected fun setupToolbar(title: String) {
        val findViewById = findViewById<View>(R.id.toolbar) as Toolbar
        toolbar = findViewById
        toolbar.title = title
        setSupportActionBar(toolbar)
    }

    /**
     * SUBLOGIN_FRAGMENTS is both the extra name and the key given to FragmentController, and the
     * extra must hold one of the tag strings below.
     */
    companion object {
        private const val SUBLOGIN_FRAGMENTS = "sub_login_fragments"
        private const val FORGOT_PASSWORD_TAG = "forgot_password"
        private const val RESET_PASSWORD_TAG = "reset_password"
        private const val USERNAME_LOGIN_TAG = "username_login"
        private const val NUMBER_LOGIN_TAG = "number_login"
        private const val VERIFY_PHONE_TAG = "verify_phone"
        private const val FORGOT_RAISE_TICKET_TAG = "forgot_raise_ticket"
    }
}

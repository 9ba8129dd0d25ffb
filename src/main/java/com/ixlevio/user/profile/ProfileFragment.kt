/*
 * Six TextViews are filled from SharedPrefs when the view is created, and again each time the
 * repository's LiveData delivers data. The screen therefore shows what is stored, not the loaded
 * object itself. Edit goes out as a UserEvent on the default EventBus, while change password is
 * opened directly through the navigator.
 */
package com.ixlevio.user.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.bharattrackingais.R
import com.ixlevio.component.ComponentFactory
import com.ixlevio.factory.ActivityNavigator
import com.ixlevio.prefs.SharedPrefs
import com.ixlevio.user.data.UserEvent
import com.ixlevio.user.data.UserRepository
import org.greenrobot.eventbus.EventBus
import javax.inject.Inject

/**
 * Read-only view of the signed-in user: shows what was stored at login, then reloads the profile
 * from the server (which stores it again). The edit button asks the host to open the edit screen;
 * the change password button opens that screen.
 */
class ProfileFragment : Fragment() {

    @Inject
    lateinit var userRepository: UserRepository

    @Inject
    lateinit var navigator: ActivityNavigator

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Fields are injected before the layout is inflated, so everything in onViewCreated can
        // use them.
        ComponentFactory.getInstance().getUserComponent().inject(this)
        return inflater.inflate(R.layout.fragment_profile, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showStored(view)
        view.findViewById<View>(R.id.btn_edit_profile)!!.setOnClickListener {
            EventBus.getDefault().post(UserEvent("open_edit_profile"))
        }
        view.findViewById<View>(R.id.btn_change_password)!!.setOnClickListener {
            // Opens the screen from the host activity directly, unlike the edit button, which only
            // posts an event.
            navigator.openScreen(activity, "reset_password")
        }
        // The repository stores a loaded profile before it reports it.
        userRepository.fetchUserData().observe(viewLifecycleOwner) { wrapper ->
            if (wrapper.data != null) this.view?.let { showStored(it) }
        }
    }

    /**
     * Missing keys show as empty text. Every id must exist in fragment_profile, since each lookup
     * is asserted non-null.
     */
    private fun showStored(view: View) {
        val sharedPrefs = SharedPrefs.getDefault()
        view.findViewById<TextView>(R.id.tv_profile_name)!!.text = sharedPrefs.getString("name", "")
        view.findViewById<TextView>(R.id.tv_profile_company)!!.text = sharedPrefs.getString("user_company_name", "")
        view.findViewById<TextView>(R.id.tv_profile_login_id)!!.text = sharedPrefs.getString("username", "")
        view.findViewById<TextView>(R.id.tv_profile_email)!!.text = sharedPrefs.getString("user_email", "")
        view.findViewById<TextView>(R.id.tv_profile_phone)!!.text = sharedPrefs.getString("user_number", "")
        view.findViewById<TextView>(R.id.tv_profile_timezone)!!.text = sharedPrefs.getString("USER_TIMEZONE", "")
    }

    companion object {
        fun newInstance(): Fragment = ProfileFragment()
    }
}

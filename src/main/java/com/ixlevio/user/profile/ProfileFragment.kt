package com.ixlevio.user.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.bharattrackingais.R
import com.ixlevio.prefs.SharedPrefs
import com.ixlevio.user.data.UserEvent
import org.greenrobot.eventbus.EventBus

/**
 * Read-only view of the signed-in user as stored at login or after the last profile save; the
 * edit button asks the host to open the edit screen.
 */
class ProfileFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_profile, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val sharedPrefs = SharedPrefs.getDefault()
        view.findViewById<TextView>(R.id.tv_profile_name)!!.text = sharedPrefs.getString("name", "")
        view.findViewById<TextView>(R.id.tv_profile_company)!!.text = sharedPrefs.getString("user_company_name", "")
        view.findViewById<TextView>(R.id.tv_profile_login_id)!!.text = sharedPrefs.getString("username", "")
        view.findViewById<TextView>(R.id.tv_profile_email)!!.text = sharedPrefs.getString("user_email", "")
        view.findViewById<TextView>(R.id.tv_profile_phone)!!.text = sharedPrefs.getString("user_number", "")
        view.findViewById<View>(R.id.btn_edit_profile)!!.setOnClickListener {
            EventBus.getDefault().post(UserEvent("open_edit_profile"))
        }
    }

    companion object {
        fun newInstance(): Fragment = ProfileFragment()
    }
}

/*
 * Edit form for the user's name and alert email, prefilled from the default SharedPrefs; company
 * name and login id are shown but never sent. Saving builds a UserDataResponse from the two
 * editable fields, shows a progress dialog and calls saveUserData. The result returns as a
 * UserEvent on the EventBus while the fragment is started. A success shows a toast and goes back,
 * and a failure shows the error text. When the fragment is destroyed, it posts "open_view_profile"
 * on the bus.
 */
package com.ixlevio.user.profile

import android.app.ProgressDialog
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import butterknife.BindView
import butterknife.ButterKnife
import com.bharattrackingais.R
import com.ixlevio.common.base.BaseFragment
import com.ixlevio.component.ComponentFactory
import com.ixlevio.prefs.SharedPrefs
import com.ixlevio.utils.ToastUtils
import com.ixlevio.user.data.UserEvent
import com.ixlevio.user.data.UserRepository
import com.ixlevio.user.data.model.UserDataResponse
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import javax.inject.Inject

class EditProfileFragment : BaseFragment(), View.OnClickListener {

    @Inject
    lateinit var userHttpApiService: UserRepository

    @BindView(R.id.name)
    lateinit var name: EditText

    @BindView(R.id.company_name)
    lateinit var companyName: TextView

    @BindView(R.id.login_id)
    lateinit var loginId: TextView

    @BindView(R.id.user_email)
    lateinit var userEmail: EditText

    @BindView(R.id.single_button)
    lateinit var saveButton: AppCompatButton

    lateinit var progressDialog: ProgressDialog

    companion object {
        fun create(): EditProfileFragment {
            return EditProfileFragment()
        }
    }

    override fun getScreenName(): String? {
        return null
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun setViewId(): Int {
        return R.layout.fragment_edit_profile
    }

    override fun onFragmentViewInflated() {
        // This makes the fragment receive onCreateOptionsMenu, which clears the menu so that this
        // screen shows no options items.
        setHasOptionsMenu(true)
        setupSaveButton()
        populateFields();
        initProgressDialog();
    }

    private fun populateFields() {
        // Each field falls back to an empty string when its key is missing.
        val sharedPrefs = SharedPrefs.getDefault();
        name.setText(sharedPrefs?.getString("name", ""))
        userEmail.setText(sharedPrefs?.getString("user_email", ""))
        companyName.setText(sharedPrefs?.getString("user_company_name", ""))
        loginId.setText(sharedPrefs?.getString("username", ""))
    }

    private fun initProgressDialog() {
        progressDialog = ProgressDialog(context)
        progressDialog.setMessage(getString(R.string.pls_wait))
    }

    private fun setupSaveButton() {
        saveButton.setOnClickListener(this)
    }

    override fun onClick(view: View) {
        if (view.id == R.id.single_button) {
            submitProfile()
        }
    }

    private fun submitProfile() {
        // Only name and alertEmail are set; every other field of the request keeps the default
        // given by UserDataResponse.
        var userDataResponse = UserDataResponse().apply {
            run {
                this.name = this@EditProfileFragment.name.text!!.toString()
                this.alertEmail = userEmail.text!!.toString()
            }
        }
        // The dialog is shown before the request and is dismissed in onUserUpdated for both
        // outcomes.
        progressDialog.show()
        userHttpApiService.saveUserData(userDataResponse)
    }

    override fun setupComponents() {
        ComponentFactory.getInstance()
            .getUserComponent()
            .inject(this)
    }

    override fun bindButterKnife(view: View) {
        ButterKnife.bind(this, view)
    }

    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Because onStop has already unregistered this fragment, it does not receive its own
        // event; other subscribers do.
        EventBus.getDefault().post(UserEvent("open_view_profile"))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserUpdated(event: UserEvent) {
        when (event.message) {
            "on_update_success" -> {
                // Dismissing before the isSafe() check closes the dialog even when no toast or
                // navigation follows.
                progressDialog.dismiss()
                if (isSafe()) {
                    ToastUtils.showLongToast(context!!.getString(R.string.save_success))
                    appCompatActivity.onBackPressed()
                }
            }
            "on_update_failure" -> {
                // On failure, the event's object is expected to hold the message to display.
                val errorMessage = event.`object` as String
                progressDialog.dismiss()
                if (isSafe()) {
                    ToastUtils.showLongToast(errorMessage)
                }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Removes any items already added to the menu, leaving this screen with no options menu
        // entries.
        menu.clear()
    }
}

/*
 * Hosts several user settings screens in one frame: profile view and edit, geofence list and
 * editor, and the vehicle icon picker. The "active_fragment" tag chooses which one to show. Each
 * time a screen is shown, all five tag-to-factory entries are registered again on the
 * FragmentController. The chosen entry's title then goes on the toolbar and its fragment goes into
 * frame_container. Screen changes arrive as UserEvent posts over EventBus while the activity is
 * registered. Back presses on the editors post such events so the user returns to the view or list
 * screen. ACTIVE_FRAGMENT_TAG holds the current tag for this back handling.
 */
package com.ixlevio.user.data

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.bharattrackingais.R
import com.crashlytics.android.Crashlytics
import com.ixlevio.common.base.BaseActivity
import com.ixlevio.common.controller.FragmentController
import com.ixlevio.analytics3.AnalyticsKeys
import com.ixlevio.component.ComponentFactory
import com.ixlevio.user.geofence.fragment.CreateGeofenceFragment
import com.ixlevio.user.geofence.fragment.GeofenceListFragment
import com.ixlevio.user.geofence.model.Geofence
import com.ixlevio.user.profile.EditProfileFragment
import com.ixlevio.user.profile.ProfileFragment
import com.ixlevio.vehicle1.icon.fragment.SelectIconFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class UserPropertyActivity : BaseActivity() {

    companion object {
    }

    /**
     * Built in the field initializer, so it exists before onCreate calls showFragmentFromIntent.
     */
    private val fragmentController = FragmentController(supportFragmentManager,
                                                        "user_settings")
    /**
     * Only showFragmentFromIntent sets this value, and onBackPressed reads it.
     */
    private lateinit var ACTIVE_FRAGMENT_TAG: String

    private fun showFragmentFromIntent(intent: Intent) {
        ACTIVE_FRAGMENT_TAG = intent.getStringExtra("active_fragment")
        // The requested tag must match one of the keys registered here. Note that "view profile"
        // uses a space, not an underscore.
        fragmentController.register("edit_profile",R.string.title_edit_profile)
        { EditProfileFragment.create() }
        fragmentController.register("view profile",R.string.title_profile)
        { ProfileFragment.newInstance() }
        // The editor's toolbar title comes from the intent's title extra, with title_add_geofence
        // as the default. The fragment gets the same title plus any Geofence parcelable the intent
        // carries.
        fragmentController.register("add_geofence_fragment",
                             intent.getIntExtra(AnalyticsKeys.titleKey(),
                                                R.string.title_add_geofence))
        {
            CreateGeofenceFragment.newInstance(intent
                                                 .getIntExtra(AnalyticsKeys.titleKey(),
                                                              R.string.title_add_geofence),
                                                   intent.getParcelableExtra<Geofence>("geofence"))
        }
        fragmentController.register("geofence_fragment", R.string.title_geofence_list)
        {
            GeofenceListFragment.createInstance()
        }
        fragmentController.register("select_icon", R.string.select_icon_for_vehicle)
                                    { SelectIconFragment.newInstance() }
        val entry = fragmentController.getEntry(ACTIVE_FRAGMENT_TAG)
        setupToolbar(getString(entry.titleResId),true)
        entry.show(R.id.frame_container,false)
    }

    override fun onContentViewSet() {
        ComponentFactory.getInstance()
                .getUserComponent().inject(this)

    }

    /**
     * Results are passed by hand to the geofence editor found under its tag. If that fragment is
     * absent, only the superclass handles the result.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val fragment =
                supportFragmentManager.findFragmentByTag("add_geofence_fragment") as CreateGeofenceFragment?
        fragment?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * From profile edit, back removes the editor and posts an event that openFragment turns into
     * the profile view. From the geofence editor, back returns to the geofence list. All other
     * tags fall through to the normal back handling below.
     */
    override fun onBackPressed() {
        when (ACTIVE_FRAGMENT_TAG) {
            "edit_profile" -> {
                fragmentController.getEntry("edit_profile").remove()
                EventBus.getDefault()
                        .post(UserEvent("open_view_profile"))
                return
            }
            "add_geofence_fragment" -> {
                try {
                    fragmentController.getEntry("add_geofence_fragment").remove()
                    EventBus.getDefault()
                            .post(UserEvent("open_view_geofence"))
                    return
                } catch (e: Exception) {
                    // If removing the geofence editor throws, the error is logged and the activity
                    // closes instead.
                    Crashlytics.logException(RuntimeException(e))
                    finish()
                    return
                }
            }
        }
        try {
            super.onBackPressed()
        } catch (e: Exception) {
            // A failure in the default back handling is logged and the activity is finished.
            Crashlytics.logException(RuntimeException(e))
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initLayout(R.layout.activity_user_profile, R.id.parent_relative_layout)
        // Registered here and unregistered in onDestroy, so openFragment receives events only
        // during that span.
        EventBus.getDefault()
                .register(this)
        showFragmentFromIntent(intent)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault()
                .unregister(this)
    }

    /**
     * Runs on the main thread. Each known message is mapped to a tag and shown through a new
     * intent. "open_add_edit_geofence" instead uses the event's object as the intent, so that
     * object must be an Intent carrying the tag, title and geofence. Unknown messages are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun openFragment(event: UserEvent) {

        when (event.message) {
            "open_edit_profile" -> {
                val intent = Intent().putExtra("active_fragment", "edit_profile")
                showFragmentFromIntent(intent)

            }
            "open_view_profile" -> {
                val intent = Intent().putExtra("active_fragment", "view profile")
                showFragmentFromIntent(intent)

            }
            "open_view_geofence" -> {
                val intent = Intent().putExtra("active_fragment", "geofence_fragment")
                showFragmentFromIntent(intent)

            }
            "open_add_edit_geofence" -> {
                val intent = event.`object` as Intent
                showFragmentFromIntent(intent)
            }
        }
    }

    override fun initViews(view: View) {

    }

}

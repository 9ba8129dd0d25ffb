/*
 * Splash screen that shows the splash image and then routes the user onward. onCreate starts an
 * update check through AppUpdateActivity, stores the last known location and sets the Crashlytics
 * user in the background. The update result decides whether to finish, ask again or check the
 * login state. A logged-in user goes through onboarding or app initialisation, and navigateToHome
 * opens the target screen and finishes the activity. EventBus messages toggle the offline bar and
 * trigger navigation once initialisation succeeds.
 */
package com.ixlevio.splash

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import butterknife.BindView
import butterknife.ButterKnife
import com.bharattrackingais.R
import com.bumptech.glide.Glide
import com.crashlytics.android.Crashlytics
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.OnSuccessListener
import com.ixlevio.common.activity.AppUpdateActivity
import com.ixlevio.common.base.BaseActivity2
import com.ixlevio.core.action.UiAction
import com.ixlevio.analytics3.Analytics
import com.ixlevio.core.analytics.AnalyticsEvents
import com.ixlevio.analytics3.AnalyticsTracker
import com.ixlevio.core.callback.DashboardCallback
import com.ixlevio.component.ComponentFactory
import com.ixlevio.core.event.BaseEvent
import com.ixlevio.data.AppInitialiser
import com.ixlevio.factory.ActivityNavigator
import com.ixlevio.prefs.SharedPrefs as SharedPreferenceUtil
import com.ixlevio.utils.OnboardingNavigator
import com.ixlevio.landing.vehicle.manager.VehicleManager as VehicleFragmentDataManager
import com.ixlevio.vehicle1.icon.factory.IconFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SplashActivity : BaseActivity2() {

    @BindView(R.id.splash_image)
    lateinit var splashImage: ImageView

    @BindView(R.id.internet_bar_parent)
    lateinit var internetBar: View

    /**
     * This is created in onCreate before fetchLastKnownLocation uses it.
     */
    private var fusedLocationClient: FusedLocationProviderClient? = null

    /**
     * The same request code starts AppUpdateActivity and identifies its result in
     * onActivityResult.
     */
    private val appUpdateRequestCode = 1

    private val noLocationMessage = "No Location Permission Granted"

    /**
     * A value of 0 means the time is not measured; it is set only on the logged-in branch of
     * checkLoginState.
     */
    private var startTime: Long = 0

    /**
     * This is expected to be filled by the inject call in onCreate. Being a dagger.Lazy, the
     * navigator is only obtained when navigateToHome calls get().
     */
    lateinit var activityNavigator : dagger.Lazy<ActivityNavigator>

    lateinit var iconFactory: dagger.Lazy<IconFactory>

    override fun shouldShowToolbar(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
        // The activity is registered here so that messages posted during startup reach
        // onInitialisableEvent, and it is unregistered in onDestroy.
        EventBus.getDefault().register(this)
        val componentFactory = ComponentFactory.getInstance()
        // Injection must come before any use of activityNavigator or iconFactory.
        componentFactory.activityComponent().inject(this)
        setContentView(R.layout.activity_splash)
        // Binding comes after setContentView so that the @BindView fields can find their views.
        ButterKnife.bind(this)
        loadSplashImage()
        checkAppUpdate()
        fetchLastKnownLocation()
        // The preference reads and Crashlytics calls run on the IO dispatcher, so onCreate does
        // not wait for them. Missing keys yield empty strings.
        CoroutineScope(Dispatchers.IO).launch {
            val userId = SharedPreferenceUtil.getDefault().getString("user_email", "")
            val userName = SharedPreferenceUtil.getDefault().getString("name", "")
            setCrashlyticsUser(userId, userName)
        }
        onSplashReady()
    }

    override fun onStop() {
        super.onStop()
        // This runs on every stop, so the tracking id is set again each time.
        trackSplashScreen()
    }

    override fun onStart() {
        super.onStart()
        val splashStartTime = System.currentTimeMillis()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        val splashEndTime = System.currentTimeMillis()
        // Timing is reported only after the logged-in path has set startTime. For example, a start
        // at 1000 ms and a destroy at 3500 ms report 2500.
        if (startTime != 0L) {
            AnalyticsTracker.trackTiming("Splash_Events", "Loading_Time", splashEndTime - startTime)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onInitialisableEvent(event: BaseEvent) {
        // Events are dispatched on their message string, and any other message is ignored.
        // Delivery is on the main thread, so the view changes here are allowed.
        when (event.message) {
            "internet_available" -> {
                internetBar.setVisibility(View.GONE)
            }
            "internet_unavailable" -> {
                internetBar.setVisibility(View.VISIBLE)
            }
            "app_initialiser_initialised_success" -> {
                // Navigation, which finishes the activity, runs before the Firebase event is
                // tracked.
                navigateToHome()
                Analytics.track(AnalyticsEvents.appInitialiseEvent(), null, Analytics.AnalyticsService.FIREBASE)
            }
        }
    }

    private fun trackSplashScreen() {
        Analytics.setTrackingId("Splash")
    }

    private fun setCrashlyticsUser(userId: String, userName: String) {
        Crashlytics.setUserIdentifier(userId)
        Crashlytics.setUserEmail(userId)
        Crashlytics.setUserName(userName)
    }

    private fun onSplashReady() {
    }

    private fun checkInitialisation() {
        // initialiseApp runs only when navigateOnboarding returns false; otherwise nothing more
        // happens here.
        if (!OnboardingNavigator.navigateOnboarding(this)) {
            initialiseApp()
        }
    }

    private fun initialiseApp() {
        val appInitialiser = AppInitialiser.getInstance()
        // An app that is already initialised goes straight home. Otherwise a UiAction is created
        // with SplashInitCallback, and home is then reached only through the success message in
        // onInitialisableEvent.
        if (appInitialiser.isInitialised) {
            navigateToHome()
            return
        }
        Analytics.identify(AnalyticsEvents.appInitialiseEvent(), Analytics.AnalyticsService.FIREBASE)
        UiAction(SplashInitCallback, false)
    }

    private fun navigateToHome() {

        // User properties are gathered from preferences, the vehicle list size and the selected
        // icon before the target activity opens with any bundle passed under
        // "targeted_intent_bundle".
        val entityType = SharedPreferenceUtil.getDefault().getString("entity_type", "")
        val vehicleManager = VehicleFragmentDataManager.getInstance()
        val vehicleCount = vehicleManager.dataList.size
        val userName = SharedPreferenceUtil.getDefault().getString("username", "")
        val defaultIcon = iconFactory.get().selectedIcon
        AnalyticsTracker.setUserProperties(this, entityType, vehicleCount, userName,
                defaultIcon.typeId, baseContext)
        activityNavigator.get().openTargetedActivity(this,intent.getBundleExtra("targeted_intent_bundle"))
        SharedPreferenceUtil.getNonDeleting().putBoolean("is_new_user", false)
        finish()
    }

    private fun loadSplashImage() {
        Glide.with(this).load(R.raw.splash).into(splashImage)
    }

    /**
     * This is a stateless singleton, so it holds no reference to the activity.
     */
    private object SplashInitCallback : DashboardCallback {

        override fun softInitialise() {
            AppInitialiser.getInstance().softInit()
        }
    }

    private fun checkAppUpdate() {
        val intent = Intent(this, AppUpdateActivity::class.java)
        // The result comes back in onActivityResult under appUpdateRequestCode.
        startActivityForResult(intent, appUpdateRequestCode)
    }

    private fun fetchLastKnownLocation() {
        if (ContextCompat.checkSelfPermission(baseContext,
                        Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            // Without fine location permission, a fixed message is stored in place of coordinates,
            // and no permission is requested here.
            SharedPreferenceUtil.getNonDeleting().putString("last_known_location", noLocationMessage)

        } else {
            // This is asynchronous, so the value is stored whenever the task succeeds. For
            // example, latitude 10.5 and longitude 20.25 are stored as "10.5,20.25".
            fusedLocationClient?.lastLocation?.addOnSuccessListener(object : OnSuccessListener<Location> {
                override fun onSuccess(location: Location?) {
                    if (location != null) {
                        val loc: String = location.latitude.toString() + "," + location.longitude
                        SharedPreferenceUtil.getNonDeleting().putString("last_known_location", loc)
                    } else {
                        SharedPreferenceUtil.getNonDeleting().putString("last_known_location", getString(R.string.no_loc_avl))
                    }
                }
            })

        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results for any other request code are ignored here.
        if (requestCode == appUpdateRequestCode) {
            // 1 terminates the app, 2 asks for the update screen again
            when (resultCode) {
                // RESULT_CANCELED and any code not listed both go on to the login check, while 2
                // starts the update screen again.
                Activity.RESULT_CANCELED -> checkLoginState()
                1 -> finish()
                2 -> checkAppUpdate()
                else -> checkLoginState()
            }
        }
    }

    private fun checkLoginState() {
        // The login flag is stored as a string, and only the exact value "false", which is also
        // the default, counts as logged out.
        val isUserLoggedIn: String = SharedPreferenceUtil.getDefault().getString("login", "false")
        if (isUserLoggedIn == "false") {
            ActivityNavigator.openLoginActivity(this)
            finish()
        } else {
            // Timing starts here, so the measured load time covers initialisation and navigation
            // but not the update check.
            startTime = System.currentTimeMillis()
            checkInitialisation()
        }
    }
}

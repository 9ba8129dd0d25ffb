/*
 * Fleet-size screen for the vehicle type passed in its arguments, reached through a shared-element
 * transition on the vehicle icon. Picking a size shows a progress bar and uploads a FleetModel
 * once through FuelRepository. The result comes back as a FleetUploadEvent on EventBus, which
 * stays registered from onCreate to onDestroy. A result that arrives while the fragment is stopped
 * is parked and replayed in onStart. Success stores a flag and moves on to onboarding or the
 * dashboard, and failure shows a toast. Each onStart/onStop span is timed and reported as a
 * fleet-size event.
 */
package com.ixlevio.fleetselection

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.transition.TransitionInflater
import com.bharattrackingais.R
import com.ixlevio.analytics3.Analytics
import com.ixlevio.core.analytics.AnalyticsEvents
import com.ixlevio.analytics3.AnalyticsTracker
import com.ixlevio.component.ComponentFactory
import com.ixlevio.factory.ActivityNavigator
import com.ixlevio.prefs.SharedPrefs
import com.ixlevio.utils.OnboardingNavigator
import com.ixlevio.utils.ToastUtils
import com.ixlevio.databinding.FragmentSelectFleetSizeBinding
import com.ixlevio.analytics2.EventTracker
import com.ixlevio.fleet.api.FuelRepository
import com.ixlevio.listeners.FleetSizeCallbacks
import com.ixlevio.fleet.upload.FleetUploadEvent
import com.ixlevio.fleet.upload.FleetModel
import com.ixlevio.onboarding.activities.FleetInfoInputActivity
import com.ixlevio.requestform.VehicleType
import com.ixlevio.requestform.VehicleTypeItem
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_select_fleet_size.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FleetSizeFragment : Fragment(), FleetSizeCallbacks {
    /**
     * Set in onStart and read by trackScreenExit to get the elapsed time on screen.
     */
    private var startTime: Long = 0L
    private var selectedVehicle: VehicleTypeItem? = null
    /**
     * Blocks repeat uploads while one is pending; onFleetDataUpload clears it once a result is
     * handled.
     */
    private var sizeSent: Boolean = false
    /**
     * True only between onStart and onStop; if several results arrive while it is false, only the
     * last is kept in pendingUploadEvent.
     */
    private var started: Boolean = false
    private var pendingUploadEvent: FleetUploadEvent? = null

    /**
     * Duration is the time now minus startTime, e.g. onStart at 10_000 ms and onStop at 25_000 ms
     * gives 15_000. The event carries the current trackingId, then the id is set to this screen's
     * label so later events report it as their ref.
     */
    private fun trackScreenExit() {
        val time = System.currentTimeMillis() - startTime
        EventTracker.trackFleetSizeSelected(Analytics.trackingId, getVehicleTypeEventName(), time)
        Analytics.trackingId = "Select Vehicles Number"
    }

    /**
     * Compares the argument vehicle's num against each VehicleType and picks the matching event
     * name; any num not listed falls back to the truck event.
     */
    private fun getVehicleTypeEventName(): String {
        val vehicle: VehicleTypeItem = arguments?.get("EXTRA_VEHICLE_TYPE") as VehicleTypeItem
        return when (vehicle.num) {
            VehicleType.TRUCK.num -> AnalyticsEvents.truckEvent()
            VehicleType.BUS.num -> AnalyticsEvents.busEvent()
            VehicleType.TAXI.num -> AnalyticsEvents.taxiEvent()
            VehicleType.CAR.num -> AnalyticsEvents.carEvent()
            VehicleType.BIKE.num -> AnalyticsEvents.bikeEvent()
            VehicleType.OTHER.num -> AnalyticsEvents.otherEvent()
            else -> AnalyticsEvents.truckEvent()
        }
    }

    @Inject
    lateinit var onboardHttpApiService: FuelRepository

    @Inject
    lateinit var navigator: ActivityNavigator

    /**
     * Injection runs in the constructor, so both lateinit fields are set before any lifecycle
     * callback uses them.
     */
    init {
        ComponentFactory.getInstance().component().inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupViews(view)
    }

    /**
     * Only the first tap before a result starts an upload. If selectedVehicle or its num is null,
     * no upload is made.
     */
    override fun onFleetSizeSelected(fleetSize: Int) {
        if (!sizeSent) {
            AnalyticsTracker.trackClick("Fleet_size_range_icon")
            progress_bar.visibility = View.VISIBLE
            selectedVehicle?.num?.let { onboardHttpApiService.uploadFleet(FleetModel(it, fleetSize)) }
            sizeSent = true
        }
    }

    override fun onBackPressed() {
        AnalyticsTracker.trackClick("Fleet_size_back")
        fragmentManager?.popBackStack()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        // Held back until setupViews has set the icon and its transition name, then released by
        // startPostponedEnterTransition.
        postponeEnterTransition()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            sharedElementEnterTransition =
                TransitionInflater.from(requireContext()).inflateTransition(android.R.transition.move)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val binding: FragmentSelectFleetSizeBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_select_fleet_size, container, false
        )
        val view = binding.root
        // Gives the layout binding this fragment as its FleetSizeCallbacks target.
        binding.callbacks = this
        return view
    }

    /**
     * Needs the arguments from newInstance and a FleetInfoInputActivity host. The status bar and
     * background colors and the icon all come from the selected vehicle.
     */
    fun setupViews(view: View) {
        val transitionName = arguments?.getString("EXTRA_TRANSITION_NAME")
        selectedVehicle = arguments?.getParcelable("EXTRA_VEHICLE_TYPE")
        val statusBarColor: Int? =
            selectedVehicle?.let { ContextCompat.getColor(context!!, it.statusBarColor) }
        (activity as FleetInfoInputActivity).setStatusBarColor(statusBarColor!!)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The transition name must match the source view's name for the shared-element move to
            // animate the icon.
            view.findViewById<ImageView>(com.ixlevio.R.id.iv_vehicle)?.transitionName = transitionName
        }

        view.findViewById<ImageView>(com.ixlevio.R.id.iv_vehicle)?.setImageDrawable(
            ContextCompat.getDrawable(context!!, selectedVehicle!!.iconRes)
        )
        val viewToAnimate: View = view.findViewById(com.ixlevio.R.id.top_view)
        viewToAnimate.setBackgroundColor(ContextCompat.getColor(context!!, selectedVehicle!!.backgroundColor))
        val myAnim = AnimationUtils.loadAnimation(context, R.anim.left_to_right)
        val sliderContainer: ConstraintLayout = view.findViewById(R.id.size_range_layout)
        sliderContainer.startAnimation(myAnim)
        startPostponedEnterTransition()
    }

    /**
     * Runs on the main thread because it changes views and navigates.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFleetDataUpload(event: FleetUploadEvent) {
        if (!started) {
            pendingUploadEvent = event
            return
        }
        // Hides the progress bar and clears sizeSent so that another size can be picked.
        progress_bar.visibility = View.GONE
        sizeSent = false
        when (event.message) {
            FleetUploadEvent.successMessage -> {
                SharedPrefs.getNonDeleting()!!.putBoolean("FLEET_INFO_UPLOADED", true)
                // Goes to the dashboard only when navigateOnboarding returns false.
                if (!OnboardingNavigator.navigateOnboarding(requireActivity())) {
                    ActivityNavigator.navigateToDashboard(requireActivity())
                }
            }
            FleetUploadEvent.failureMessage -> {
                ToastUtils.showShortToast(event.`object`.toString())
            }
        }

    }

    override fun onStart() {
        super.onStart()
        // Registration is tied to onCreate/onDestroy; upload results arriving while the fragment is
        // stopped are held and handled here.
        started = true
        // Restarts the timer for each visible span.
        startTime = System.currentTimeMillis()
        pendingUploadEvent?.let {
            // Cleared before the replay so the same result is not handled again on a later
            // onStart.
            pendingUploadEvent = null
            onFleetDataUpload(it)
        }
    }

    override fun onStop() {
        super.onStop()
        started = false
        // Reports one fleet-size event for each onStart/onStop span.
        trackScreenExit()
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    companion object Factory {
        /**
         * Packs the transition name and vehicle under the keys that setupViews and
         * getVehicleTypeEventName read back.
         */
        fun newInstance(transitionName: String, vehicleType: VehicleTypeItem): FleetSizeFragment {
            val fragment: FleetSizeFragment = FleetSizeFragment()
            val args = Bundle()
            args.putString("EXTRA_TRANSITION_NAME", transitionName)
            args.putParcelable("EXTRA_VEHICLE_TYPE", vehicleType)
            fragment.arguments = args
            return fragment
        }
    }
}

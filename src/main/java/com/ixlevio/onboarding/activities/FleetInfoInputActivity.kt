/*
 * Injects its dependencies from the app component during construction. On first creation it shows
 * VehicleTypeFragment in frame_container, stored under a tag taken from the intent or under the
 * default vehicle-type tag.
 */
package com.ixlevio.onboarding.activities

import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.bharattrackingais.R
import com.ixlevio.component.ComponentFactory
import com.ixlevio.factory.ActivityNavigator
import com.ixlevio.fleetselection.VehicleTypeFragment
import javax.inject.Inject

/**
 * Onboarding screen that asks a transporter for the vehicle type and the size of the fleet; the
 * first step is the vehicle-type list, the fleet-size step is pushed on top of it.
 */
class FleetInfoInputActivity : AppCompatActivity() {

    @Inject
    lateinit var navigator: ActivityNavigator

    init {
        ComponentFactory.getInstance().getAppComponent().inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fleet_info_input)
        supportActionBar?.hide()
        // After recreation the fragment manager restores the existing fragment, so adding it again
        // would stack a duplicate.
        if (savedInstanceState == null) {
            // The extra only changes the tag the fragment is stored under, so later code can find
            // it by that name; the fragment class is always VehicleTypeFragment.
            val tag = intent.getStringExtra(EXTRA_FRAGMENT_TAG) ?: VEHICLE_TYPE_TAG
            supportFragmentManager.beginTransaction()
                .replace(R.id.frame_container, VehicleTypeFragment.newInstance(), tag)
                .commit()
        }
    }

    fun setStatusBarColor(color: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.statusBarColor = color
        }
    }

    companion object {
        const val EXTRA_FRAGMENT_TAG = "fleet_info_fragment"
        const val VEHICLE_TYPE_TAG = "frag_vehicle_type"
    }
}

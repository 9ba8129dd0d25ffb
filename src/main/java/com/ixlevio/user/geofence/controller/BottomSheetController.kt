/*
 * Expands the sheet when built, then collapses it whenever a "geofence_selected" GeofenceEvent
 * arrives on the default EventBus. The controller stays registered from construction until
 * release() is called.
 */
package com.ixlevio.user.geofence.controller

import android.widget.LinearLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.ixlevio.feature.geofence.GeofenceEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The geofence list sits in a bottom sheet over the map; picking a geofence collapses the sheet so
 * the map shows it.
 */
class BottomSheetController(bottomSheet: LinearLayout) {

    /**
     * BottomSheetBehavior.from throws when the view's layout params carry no BottomSheetBehavior.
     * The check turns that case into null, so every state change below does nothing.
     */
    private val behavior: BottomSheetBehavior<LinearLayout>? =
        if ((bottomSheet.layoutParams as? CoordinatorLayout.LayoutParams)?.behavior is BottomSheetBehavior<*>)
            BottomSheetBehavior.from(bottomSheet)
        else null

    init {
        behavior?.state = BottomSheetBehavior.STATE_EXPANDED
        EventBus.getDefault().register(this)
    }

    /**
     * MAIN delivery lets the state change touch the view, whichever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGeofenceEvent(event: GeofenceEvent) {
        if (event.message == "geofence_selected") {
            behavior?.state = BottomSheetBehavior.STATE_COLLAPSED
        }
    }

    fun release() {
        EventBus.getDefault().unregister(this)
    }
}

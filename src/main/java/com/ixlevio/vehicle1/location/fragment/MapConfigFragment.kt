/*
 * Shows a map-settings panel for a GoogleMap and mirrors MapConfigViewModel state onto its
 * buttons. The map comes from the parent fragment or, if there is none, from the hosting activity.
 * Clicks do not call the view model directly: each posts a MapActionEvent on the default EventBus.
 * mapActions receives that event and makes the matching view model call, and it is subscribed from
 * onCreateView until onDestroyView. The view model's LiveData then drive the observers set in
 * onActivityCreated, which restyle the buttons; without a map none of this is wired up.
 */
package com.ixlevio.vehicle1.location.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.bharattrackingais.R
import com.google.android.gms.maps.GoogleMap
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.ixlevio.common.base.AnalyticsProvider
import com.ixlevio.common.base.MapProvider
import com.ixlevio.analytics3.AnalyticsKeys
import com.ixlevio.analytics3.EventProperties
import com.ixlevio.core.event.BaseEvent
import com.ixlevio.vehicle1.analytics.EventTracker

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MapConfigFragment : Fragment() {

    /**
     * Set in onActivityCreated from whichever AnalyticsProvider hosts the fragment, and passed
     * with each analytics event sent from this class; null until then.
     */
    var screenName: String? = null

    private fun sendAnalyticsEvent(name: String) {
        EventTracker.trackEventWithProperties(name, screenName)
    }

    companion object {

        @JvmStatic
        fun newInstance() = MapConfigFragment()
    }

    /**
     * Collapses the FAB only if it is expanded and returns true so the caller knows this call did
     * something; returns false when there is no view or the FAB is already collapsed.
     */
    fun closeFab(): Boolean {
        val fab = view?.findViewById<FloatingActionButton?>(R.id.fab)
        if (fab?.isExpanded == true) {
            fab?.isExpanded = false
            return true
        }
        return false
    }

    /**
     * Created only in onActivityCreated, and only when the host's googleMap is non-null.
     */
    lateinit var mapConfigViewModel: MapConfigViewModel

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Casting a null parent to a non-null type throws NullPointerException and falls back to the
        // activity. A parent of another type throws a plain ClassCastException, which is not
        // caught here.
        try {
            (parentFragment as MapProvider).googleMap?.let { googleMap ->

                mapConfigViewModel = ViewModelProvider(this, MapConfigViewModelFactory(googleMap)).get(MapConfigViewModel::class.java)

            }
            screenName = (parentFragment as AnalyticsProvider).getScreenName()
        } catch (e: NullPointerException) {
            // No parent fragment: the hosting activity provides the map and screen name
            (activity as MapProvider).googleMap?.let { googleMap ->

                mapConfigViewModel = ViewModelProvider(this, MapConfigViewModelFactory(googleMap)).get(MapConfigViewModel::class.java)

            }
            screenName = (activity as AnalyticsProvider).getScreenName()
        }

        // A null googleMap leaves the view model unset, so returning here attaches no observers or
        // click listeners and the panel keeps its layout defaults.
        if (!::mapConfigViewModel.isInitialized)
            return

        // Observers are tied to viewLifecycleOwner so they stop with the view; reading each lazy
        // LiveData here is what first applies the stored settings to the map.
        mapConfigViewModel.petrolPumpsEnabled.observe(viewLifecycleOwner, object : Observer<Boolean> {
            override fun onChanged(show: Boolean) {

                requireView().findViewById<TextView>(R.id.fuel_pump_text).isEnabled = show

                if (show) {
                    requireView().findViewById<ImageView>(R.id.fuel_pump).setBackgroundResource(R.drawable.bg_map_config_item)
                    requireView().findViewById<ImageView>(R.id.fuel_pump).setImageResource(R.drawable.ic_fuelpump_blue)
                } else {
                    requireView().findViewById<ImageView>(R.id.fuel_pump).setBackgroundResource(R.drawable.bg_map_config_item_unselected)
                    requireView().findViewById<ImageView>(R.id.fuel_pump).setImageResource(R.drawable.ic_fuelpump_grey)
                }
            }
        })

        mapConfigViewModel.terrainEnabled.observe(viewLifecycleOwner, object : Observer<Boolean> {
            override fun onChanged(show: Boolean) {

                // The selected map type's button is disabled so tapping it again does nothing,
                // while its label is enabled to mark the selection.
                requireView().findViewById<ImageView>(R.id.terrain).isEnabled = !show
                requireView().findViewById<TextView>(R.id.terrain_text).isEnabled = show

                if (show) {
                    requireView().findViewById<ImageView>(R.id.terrain).setBackgroundResource(R.drawable.bg_map_config_item)
                } else {
                    requireView().findViewById<ImageView>(R.id.terrain).setBackgroundResource(R.drawable.bg_map_config_item_unselected)
                }
            }
        })

        mapConfigViewModel.satelliteEnabled.observe(viewLifecycleOwner, object : Observer<Boolean> {
            override fun onChanged(show: Boolean) {

                requireView().findViewById<ImageView>(R.id.sattelite).isEnabled = !show
                requireView().findViewById<TextView>(R.id.sattelite_text).isEnabled = show

                if (show) {
                    requireView().findViewById<ImageView>(R.id.sattelite).setBackgroundResource(R.drawable.bg_map_config_item)
                } else {
                    requireView().findViewById<ImageView>(R.id.sattelite).setBackgroundResource(R.drawable.bg_map_config_item_unselected)
                }
            }
        })

        mapConfigViewModel.trafficEnabled.observe(viewLifecycleOwner, object : Observer<Boolean> {
            override fun onChanged(show: Boolean) {

                // The traffic button is a toggle, so it stays enabled in both states and only its
                // label, background and icon change.
                requireView().findViewById<TextView>(R.id.traffic_text).isEnabled = show

                if (show) {
                    requireView().findViewById<ImageView>(R.id.traffic).setBackgroundResource(R.drawable.bg_map_config_item)
                    requireView().findViewById<ImageView>(R.id.traffic).setImageResource(R.drawable.ic_traffic_blue)
                } else {
                    requireView().findViewById<ImageView>(R.id.traffic).setBackgroundResource(R.drawable.bg_map_config_item_unselected)
                    requireView().findViewById<ImageView>(R.id.traffic).setImageResource(R.drawable.ic_traffic_grey)
                }
            }
        })

        requireView().findViewById<ImageView>(R.id.traffic).setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                // The subscriber runs on the main thread and this listener already does, so
                // mapActions toggles traffic before the next statement runs; the tracked value is
                // the new state, e.g. false before the tap is sent as true.
                EventBus.getDefault().post(MapConfigFragment.MapActionEvent("traffic_click"))

                EventTracker.trackEventWithProperties(AnalyticsKeys.AnalyticsEvents.trafficClicked(),
                screenName, EventProperties().apply { put(AnalyticsKeys.AnalyticsEvents.trafficEnabledKey(), mapConfigViewModel.trafficEnabled.value ?: false) }
                )
            }
        })

        requireView().findViewById<ImageView>(R.id.terrain).setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                sendAnalyticsEvent(AnalyticsKeys.AnalyticsEvents.terrainClicked())
                EventBus.getDefault().post(MapConfigFragment.MapActionEvent("terrain_click"))
            }
        })

        requireView().findViewById<ImageView>(R.id.sattelite).setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                sendAnalyticsEvent(AnalyticsKeys.AnalyticsEvents.satelliteClicked())
                EventBus.getDefault().post(MapConfigFragment.MapActionEvent("satellite_click"))

            }
        })

        requireView().findViewById<FloatingActionButton>(R.id.fab).setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                sendAnalyticsEvent(AnalyticsKeys.AnalyticsEvents.mapConfigFabClicked())

                // Only expands the FAB; collapsing is done through closeFab.
                requireView().findViewById<FloatingActionButton>(R.id.fab).isExpanded = true

            }
        })
    }

    /**
     * The message string is the whole payload and must match a literal in mapActions, or the event
     * is ignored.
     */
    class MapActionEvent(message: String) : BaseEvent(message) {
        companion object
    }

    /**
     * Every registered MapConfigFragment receives every MapActionEvent posted on the default bus,
     * including ones posted by other instances.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun mapActions(event: MapActionEvent) {
        // Satellite selects the hybrid map type and terrain the normal one; the view model then
        // updates both selection LiveData to match.
        when (event.message) {
            "traffic_click" -> mapConfigViewModel.toggleTraffic()
            "satellite_click" -> mapConfigViewModel.funChangeMapView(GoogleMap.MAP_TYPE_HYBRID)
            "terrain_click" -> mapConfigViewModel.funChangeMapView(GoogleMap.MAP_TYPE_NORMAL)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Registering here and unregistering in onDestroyView ties the subscription to the view's
        // lifetime.
        EventBus.getDefault().register(this)
        return inflater.inflate(R.layout.fragment_map_config, container, false)
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

}

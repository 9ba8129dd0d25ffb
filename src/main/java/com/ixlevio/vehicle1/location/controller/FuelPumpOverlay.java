/*
 * Shows nearby fuel pumps as markers on a GoogleMap and opens a pump's details when it is tapped.
 * Pump lists and place details arrive as FuelPumpEvents on the EventBus, which the constructor
 * registers for; new stations become hidden markers that are shown only while pumpsVisible is set.
 * initPumpHelper must run after construction, because it creates the helper that shows details and
 * attaches the camera listener that refetches pumps around the map centre. release ends the bus
 * subscription and reports the marker count.
 */
package com.ixlevio.vehicle1.location.controller;

import android.content.Context;
import android.os.Handler;

import com.bharattrackingais.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.ixlevio.analytics3.AnalyticsTracker;
import com.ixlevio.component.ComponentFactory;
import com.ixlevio.factory.ActivityNavigator;
import com.ixlevio.fuel.nearby.FuelPumpEvent;
import com.ixlevio.fuel.nearby.FuelPumpMapHelper;
import com.ixlevio.fuel.nearby.FuelPumpPresenter;
import com.ixlevio.fuel.pumps.model.NearByStations;
import com.ixlevio.fuel.pumps.model.Station;
import com.ixlevio.fuel.pumps.model.details.PlaceDetailsResponse;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FuelPumpOverlay {
    Context context;
    FuelPumpPresenter presenter;
    public Handler handler;
    ActivityNavigator dialogHelper;
    private GoogleMap googleMap;
    private Marker selectedMarker;
    private FuelPumpMapHelper pumpMapHelper;
    private List<Marker> markers = new ArrayList<>();
    private String mapSearchUrl = "https://www.google.com/maps/search/?api=1&query=Google&query_place_id=";
    private boolean pumpsVisible = false;
    private GoogleMap.OnCameraMoveListener cameraMoveListener;

    public FuelPumpOverlay(GoogleMap googleMap) {
        // Reloads nearby pumps for the camera target once the camera has settled
        this.cameraMoveListener = () -> {
            String visibleText = "" + pumpsVisible;
            if (pumpsVisible) {
                // Each move cancels all pending work on the handler and schedules a fresh fetch
                // 500 ms later. Moves at 0, 200 and 400 ms therefore yield one fetch near 900 ms,
                // sent as "lat,lng" with 5000 as the second argument.
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(() -> {
                    LatLng target = googleMap.getCameraPosition().target;
                    String query = target.latitude + "," + target.longitude;
                    presenter.fetchNearbyPumps(query, 5000);
                }, 500);
            }
        };
        this.googleMap = googleMap;
        registerEventBus();
        setMarkerListeners();
        // Injection runs last, so the injected fields are still null inside the constructor; the
        // listeners set above only read them when they fire.
        ComponentFactory.getInstance().getComponent().inject(this);
    }

    private void registerCameraListener() {
        googleMap.setOnCameraMoveListener(cameraMoveListener);
    }

    private void registerEventBus() {
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    private void setMarkerListeners() {

        googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // For station markers, returning false keeps the map's default click handling;
                // returning true consumes clicks on any other marker.
                if (marker.getTag() instanceof Station) {
                    Station station = (Station) marker.getTag();
                    selectedMarker = marker;
                    presenter.fetchPlaceDetails(station.getPlaceId());
                    return false;
                }
                return true;
            }
        });
        googleMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(Marker marker) {
                if (marker.getTag() != null) {
                    if (marker.getTag() instanceof Station) {
                        showStationDialog(mapSearchUrl + ((Station) marker.getTag()).getPlaceId());
                    }
                }

            }
        });
    }

    private void unregisterEventBus() {
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    /**
     * Uses the injected context, so call this after construction; no camera refetching happens
     * before this call.
     */
    public void initPumpHelper() {
        pumpMapHelper = new FuelPumpMapHelper(context);
        pumpMapHelper.setMap(googleMap);
        registerCameraListener();
    }

    public boolean arePumpsShown() {
        return pumpsVisible;
    }

    /**
     * Markers stay on the map; only the arrival of new events stops.
     */
    public void release() {
        unregisterEventBus();
        AnalyticsTracker.trackEvent("Veh_Detail_Events", "Petrol_Pump_Loaded", markers.size());

    }

    public void showMarkers() {
        for (Marker marker : markers) {
            marker.setVisible(true);
        }
        pumpsVisible = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFuelPumpsReceived(FuelPumpEvent event) {
        // Messages are matched as exact strings; any other message is ignored.
        if (event.getMessage().equals("fuel_pumps_received_success")) {
            NearByStations stations = (NearByStations) event.getObject();
            addStationMarkers(stations.getStations());
            if (pumpsVisible) {
                showMarkers();
            }
        } else if (event.getMessage().equals("pump_details_received_success")) {
            // pumpMapHelper exists only after initPumpHelper has run.
            pumpMapHelper.showPlaceDetails((PlaceDetailsResponse) event.getObject());
        }
    }

    private void addStationMarkers(List<Station> stations) {
        for (Station station : stations) {
            String id = station.getId();
            boolean addMarker = true;
            // Checks for duplicates by station id against every marker, which takes n×m
            // comparisons for n stations and m markers. It relies on each listed marker carrying a
            // Station tag.
            for (Marker marker : markers) {
                if (id.equals(((Station) marker.getTag()).getId())) {
                    addMarker = false;
                }
            }
            if (addMarker) {
                MarkerOptions markerOptions = new MarkerOptions();
                // Hidden until showMarkers runs, so fetched pumps stay off the map while the
                // toggle is off.
                markerOptions.visible(false);
                markerOptions.position(station.getGeometry().getLocation().getLatLng());
                markerOptions.icon(
                        BitmapDescriptorFactory.fromResource(R.drawable.ic_fuel_pump_pointer_red_copy_4));
                Marker marker = googleMap.addMarker(markerOptions);
                marker.setTag(station);
                markers.add(marker);
            }
        }

    }

    public void hideMarkers() {
        for (Marker marker : markers) {
            marker.setVisible(false);
        }
        pumpsVisible = false;
    }

    /**
     * Receives the search base joined with the place id and shows it as the dialog body.
     */
    private void showStationDialog(String placeId) {
        dialogHelper.showDialog(context.getString(R.string.fuel_pump_location),
                placeId + " \n" + context.getString(R.string.powered_by_ixlevio),
                context);

    }

    /**
     * Changes only the flag; markers keep their visibility until showMarkers or hideMarkers runs.
     */
    public void setPumpsVisible(boolean pumpsVisible) {
        this.pumpsVisible = pumpsVisible;
    }
}

/*
 * Keeps the latest timeline and geofence history replies and turns them into map markers and three
 * summary texts. start and stop register this object on the default EventBus.
 * onHistoryEventReceived runs on the main thread, stores each reply according to its message and
 * redraws only the part that reply affects. attach hands over a new map and bottom sheet and
 * redraws everything from the stored replies. Stoppage and alert markers live in separate lists,
 * so each kind can be removed and redrawn without touching the other. Nothing is drawn until
 * attach has supplied a map.
 */
package com.ixlevio.vehicle1.history;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.bharattrackingais.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.ixlevio.cards.service.CardService;
import com.ixlevio.core.format.DateFormats;
import com.ixlevio.utils.MapUtils;
import com.ixlevio.utils.TimeConstants;
import com.ixlevio.vehicle1.history.geofencehistorymodel.Alert;
import com.ixlevio.vehicle1.history.geofencehistorymodel.GeofenceHistory;
import com.ixlevio.vehicle1.history.geofencehistorymodel.GeofenceLocationDataClass;
import com.ixlevio.vehicle1.history.geofencehistorymodel.Location;
import com.ixlevio.vehicle1.history.timelineresponsemodel.Motion;
import com.ixlevio.vehicle1.history.timelineresponsemodel.StoppageHistoryDataClass;
import com.ixlevio.vehicle1.history.timelineresponsemodel.TimeLineResponse;
import com.ixlevio.vehicle1.history.timelineresponsemodel.Timeline;
import com.ixlevio.vehicle1.history.timelineresponsemodel.ValueUnitDataClass;
import com.ixlevio.vehicle1.passbook.error.PassbookException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Shows the history timeline on the map and in the bottom sheet: the stoppages and geofence alerts
 * of the chosen range as markers, and the distance, running and stopped time as summary values.
 * Results arrive as PassbookException events from the history requests.
 */
public class HistoryView {
    /**
     * Only timeline entries whose movement status equals this text, ignoring case, become stoppage
     * markers.
     */
    private static final String STOPPED = "stopped";

    CardService historyService;
    MapUtils mapHelper;

    private GoogleMap googleMap;
    private CardView bottomSheet;
    /**
     * The last timeline reply is kept so attach can redraw after the map is cleared. It becomes
     * null after a not-received event, which blanks the summary.
     */
    private TimeLineResponse timeLine;
    /**
     * The last geofence history reply. Only a new reply replaces it, so alert markers come back on
     * every attach.
     */
    private GeofenceHistory geofenceHistory;
    /**
     * Markers now on the map, one list per kind. Each draw method first removes its own list, so
     * repeated events do not stack duplicate markers.
     */
    private final List<Marker> stoppageMarkers = new ArrayList<>();
    private final List<Marker> alertMarkers = new ArrayList<>();

    public void start() {
        // The isRegistered check lets start be called more than once, since EventBus throws when
        // the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    /**
     * stop does nothing when this object is not registered, so it may follow start any number of
     * times.
     */
    public void stop() {
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    /**
     * Called each time the map is (re)drawn; the map has been cleared, so the markers of the last
     * results are drawn again.
     */
    public void attach(GoogleMap googleMap, CardView bottomSheet, Long vehicleId) {
        this.googleMap = googleMap;
        this.bottomSheet = bottomSheet;
        // The lists are only emptied here, not removed from the map, because the map was already
        // cleared. The draw calls below fill the lists again.
        stoppageMarkers.clear();
        alertMarkers.clear();
        bindSummary();
        drawStoppages();
        drawGeofenceAlerts();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHistoryEventReceived(PassbookException event) {
        String message = event.getMessage();
        // The literal comes first in each equals, so a null message matches no branch and the
        // event is ignored.
        if ("timeline_data_received".equals(message)) {
            // The cast assumes this message always carries a TimeLineResponse. Any other object
            // type throws ClassCastException.
            timeLine = (TimeLineResponse) event.getObject();
            bindSummary();
            drawStoppages();
        } else if ("timeline_data_not_received".equals(message)) {
            // A failed timeline request drops the stored reply. The summary then shows "-" and the
            // old stoppage markers are removed.
            timeLine = null;
            bindSummary();
            drawStoppages();
        } else if ("geofence_history_data_received".equals(message)) {
            geofenceHistory = (GeofenceHistory) event.getObject();
            // A geofence reply redraws only the alert markers. The summary and the stoppages are
            // left as they were.
            drawGeofenceAlerts();
        }
    }

    /**
     * Returns an empty list, never null, for a null reply or a null timeline. A stopped entry is
     * skipped unless its end coordinates parse. Its date and duration stay null when the
     * timestamps are missing.
     */
    List<StoppageHistoryDataClass> buildStoppages(TimeLineResponse response) {
        List<StoppageHistoryDataClass> stoppages = new ArrayList<>();
        if (response == null || response.getTimeline() == null) return stoppages;
        for (Timeline entry : response.getTimeline()) {
            if (!STOPPED.equalsIgnoreCase(entry.getMovementStatus())) continue;
            LatLng latLng = parseCoordinates(entry.getEndCoordinates());
            if (latLng == null) continue;
            String date = null;
            String duration = null;
            if (entry.getStartedTs() != null) {
                // Timestamps are in seconds and are scaled to milliseconds for Date and
                // formatTime. For example, startedTs 1000 gives 1000000.
                long startMillis = entry.getStartedTs() * 1000L;
                date = DateFormats.INSTANCE.timeOnlyFormat().format(new Date(startMillis)) + " , "
                        + TimeConstants.formatTime(startMillis);
                if (entry.getEndedTs() != null) {
                    // A duration needs both ends. The difference in seconds is passed as a string,
                    // so a start at 1000 and an end at 1600 give "600".
                    duration = TimeConstants.formatDuration(
                            String.valueOf(entry.getEndedTs() - entry.getStartedTs()), false, false);
                }
            }
            stoppages.add(new StoppageHistoryDataClass(latLng, entry.getEndAddress(), date, duration));
        }
        return stoppages;
    }

    /**
     * Returns null when the alert has no location or lacks either coordinate, and
     * drawGeofenceAlerts then skips that alert. The address and event time may still be null.
     */
    static GeofenceLocationDataClass toAlertLocation(Alert alert) {
        Location location = alert.getGeofenceAlertLocation();
        if (location == null || location.getGeofenceHistorylat() == null
                || location.getGeofenceHistorylong() == null) return null;
        LatLng latLng = new LatLng(location.getGeofenceHistorylat(), location.getGeofenceHistorylong());
        return new GeofenceLocationDataClass(latLng, location.getGeofenceHistoryaddress(), alert.getEventTime());
    }

    private void drawStoppages() {
        // Old stoppage markers are removed before the map check runs.
        removeMarkers(stoppageMarkers);
        if (googleMap == null) return;
        for (StoppageHistoryDataClass stoppage : buildStoppages(timeLine)) {
            MarkerOptions options = new MarkerOptions()
                    .position(stoppage.getLatlong())
                    .title(stoppage.getStoppageTimeDifference() != null
                            ? stoppage.getStoppageTimeDifference() : stoppage.getStoppageDate())
                    .snippet(stoppage.getLocationAddress());
            Marker marker = googleMap.addMarker(options);
            // A null from addMarker is neither tagged nor tracked, so removeMarkers never sees it.
            if (marker != null) {
                // The tag name marks this as a stoppage marker, and its type is left null.
                marker.setTag(new MarkerTag("stoppage_tag", null));
                stoppageMarkers.add(marker);
            }
        }
    }

    private void drawGeofenceAlerts() {
        removeMarkers(alertMarkers);
        if (googleMap == null || geofenceHistory == null || geofenceHistory.getAlerts() == null) return;
        for (Alert alert : geofenceHistory.getAlerts()) {
            GeofenceLocationDataClass location = toAlertLocation(alert);
            if (location == null) continue;
            String title = alert.getEventType();
            // A polygon name "Depot" with event type "exit" gives "Depot - exit", and a name with
            // no type gives "Depot". With no polygon name the title is the bare event type, which
            // may be null.
            if (alert.getPolygon() != null && alert.getPolygon().getGeofenceHistoryname() != null) {
                title = alert.getPolygon().getGeofenceHistoryname() + (title != null ? " - " + title : "");
            }
            Marker marker = googleMap.addMarker(new MarkerOptions()
                    .position(location.getLatLng())
                    .title(title)
                    .snippet(location.getAddress()));
            if (marker != null) {
                marker.setTag(new MarkerTag("geofence_tag", null));
                alertMarkers.add(marker);
            }
        }
    }

    private void removeMarkers(List<Marker> markers) {
        // Each marker is taken off the map, and then the list is emptied so the next draw starts
        // from nothing.
        for (Marker marker : markers) marker.remove();
        markers.clear();
    }

    /**
     * Does nothing until attach supplies a bottom sheet. The value views are looked up from the
     * sheet's root view, which is the top of its whole view hierarchy.
     */
    private void bindSummary() {
        if (bottomSheet == null) return;
        View root = bottomSheet.getRootView();
        Motion motion = timeLine != null ? timeLine.getMotion() : null;
        String distance = null;
        // A value of 12.5 with unit "km" gives "12.5 km". A missing unit leaves a trailing space,
        // and a missing value leaves the distance null, which shows as "-".
        if (motion != null && motion.getTotalDistance() != null && motion.getTotalDistance().getValue() != null) {
            distance = motion.getTotalDistance().getValue() + " " + nonNull(motion.getTotalDistance().getUnit());
        }
        setSummaryValue(root, R.id.distace_travel_layout_value, distance);
        setSummaryValue(root, R.id.total_travel_layout_value,
                motion != null ? formatValue(motion.getTotalRunningTime()) : null);
        setSummaryValue(root, R.id.stoppage_layout_value,
                motion != null ? formatValue(motion.getTotalStoppageTime()) : null);
    }

    private void setSummaryValue(View root, int valueId, String value) {
        TextView valueView = root.findViewById(valueId);
        // A null value shows "-". An id that is not found in the hierarchy is skipped without
        // error.
        if (valueView != null) valueView.setText(value != null ? value : "-");
    }

    /**
     * Returns null when there is no value, so setSummaryValue shows "-". A value with no unit
     * keeps its trailing space.
     */
    private static String formatValue(ValueUnitDataClass value) {
        if (value == null || value.getValue() == null) return null;
        return value.getValue() + " " + nonNull(value.getUnit());
    }

    private static String nonNull(String text) {
        return text != null ? text : "";
    }

    /**
     * Expects "lat,lng" with exactly one comma and trims spaces around each part. "12.9, 77.6"
     * parses, while "12.9", "1,2,3" or any non-number part gives null.
     */
    private static LatLng parseCoordinates(String coordinates) {
        if (coordinates == null) return null;
        String[] parts = coordinates.split(",");
        if (parts.length != 2) return null;
        try {
            return new LatLng(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }
}

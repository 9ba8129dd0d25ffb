/*
 * Supplies the contents of fuel-station info windows on a Google map. setMap installs the adapter.
 * When a window opens, the adapter remembers that marker and forgets any details held for the
 * previous one. showPlaceDetails stores details that match the open station and redraws its
 * window, and buildContents prefers the details' name over the station's.
 */
package com.ixlevio.fuel.nearby;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bharattrackingais.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.ixlevio.fuel.pumps.model.Station;
import com.ixlevio.fuel.pumps.model.details.PlaceDetailsResponse;

/**
 * Info windows of fuel-station markers: a tapped station first shows its name, and its address
 * and phone once the place details arrive.
 */
public class FuelPumpMapHelper {

    private final Context context;
    /**
     * The marker whose window was built last, and the details that belong to it.
     */
    private Marker shownMarker;
    private PlaceDetailsResponse.Result details;

    private final GoogleMap.InfoWindowAdapter infoWindowAdapter = new GoogleMap.InfoWindowAdapter() {
        @Override
        public View getInfoWindow(Marker marker) {
            // Null keeps the default window frame, so the map asks getInfoContents for the inner
            // view.
            return null;
        }

        @Override
        public View getInfoContents(Marker marker) {
            if (!(marker.getTag() instanceof Station)) {
                // Null here makes the map use its default contents for markers that aren't
                // stations.
                return null;
            }
            Station station = (Station) marker.getTag();
            if (marker != shownMarker) {
                shownMarker = marker;
                details = null;
            }
            return buildContents(station);
        }
    };

    public FuelPumpMapHelper(Context context) {
        this.context = context;
    }

    public void setMap(GoogleMap googleMap) {
        googleMap.setInfoWindowAdapter(infoWindowAdapter);
    }

    /**
     * Details of a station other than the one whose window is open are ignored.
     */
    public void showPlaceDetails(PlaceDetailsResponse placeDetails) {
        if (placeDetails == null || placeDetails.getResult() == null || shownMarker == null) {
            return;
        }
        // shownMarker is only set after the Station check, so this cast holds.
        Station station = (Station) shownMarker.getTag();
        // A result without a place id is accepted for the open station; one with a different id is
        // dropped.
        if (station == null || placeDetails.getResult().getPlaceId() != null
                && !placeDetails.getResult().getPlaceId().equals(station.getPlaceId())) {
            return;
        }
        details = placeDetails.getResult();
        // Info windows are drawn once as an image, so showing it again rebuilds it with the new
        // details; a closed window stays closed.
        if (shownMarker.isInfoWindowShown()) {
            shownMarker.showInfoWindow();
        }
    }

    private View buildContents(Station station) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        String name = details != null && details.getName() != null ? details.getName() : station.getName();
        layout.addView(buildLine(name, R.color.listprimary_black));
        if (details != null) {
            if (details.getFormattedAddress() != null) {
                layout.addView(buildLine(details.getFormattedAddress(), R.color.smalltext_lightgrey));
            }
            if (details.getPhoneNumber() != null) {
                layout.addView(buildLine(details.getPhoneNumber(), R.color.textlink_blue));
            }
        }
        return layout;
    }

    private TextView buildLine(String text, int colorRes) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(ContextCompat.getColor(context, colorRes));
        return textView;
    }
}

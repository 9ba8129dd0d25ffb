/*
 * Provides a custom Google Maps info window built from one layout inflated a single time.
 * bindMarkerData fills in its title, subtitle and description, and the adapter returns that same
 * view for whichever marker is tapped, so data must be bound before the window is shown. attachTo
 * puts the adapter straight on a map. attachMarker instead routes it through a clustering
 * ClusterManager: the cluster's marker manager becomes the map's adapter, and the cluster handles
 * camera-idle, marker-click and info-window-click events.
 */
package com.ixlevio.map;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bharattrackingais.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.clustering.ClusterManager;
import com.ixlevio.common.application.LocoApplication;
import com.ixlevio.marker.MarkerData;

public class MarkerInfoWindow {
  /**
   * Inflated at construction from the application instance, so that instance must exist before
   * this class is created.
   */
  private View infoView = createInfoView();

  public void bindMarkerData(MarkerData markerData) {
    TextView title = (TextView) infoView.findViewById(R.id.title);
    TextView subTitle = (TextView) infoView.findViewById(R.id.sub_title);
    TextView description = (TextView) infoView.findViewById(R.id.description);

    title.setText(markerData.getTitle());
    subTitle.setText(markerData.getSubTitle());
    description.setText(markerData.getDescription());
  }

  private GoogleMap.InfoWindowAdapter infoWindowAdapter = new GoogleMap.InfoWindowAdapter() {
    @Override
    public View getInfoWindow(Marker marker) {
      // Fixed width of 400 pixels with the height wrapping the text; a view returned here replaces
      // the whole default window frame.
      infoView.setLayoutParams(new LinearLayout.LayoutParams(400, ViewGroup.LayoutParams.WRAP_CONTENT));
      return infoView;
    }

    @Override
    public View getInfoContents(Marker marker) {
      // Never used, because getInfoWindow always returns a view.
      return null;
    }
  };

  private View createInfoView() {
    LayoutInflater inflater = LayoutInflater.from(LocoApplication.getInstance().getBaseContext());
    //noinspection ConstantConditions
    return inflater.inflate(R.layout.marker_info_window, null);
  }

  public void attachTo(GoogleMap map) {
    map.setInfoWindowAdapter(infoWindowAdapter);
  }

  public void attachMarker(ClusterManager cluster, GoogleMap map) {
    cluster.getMarkerCollection().setInfoWindowAdapter(infoWindowAdapter);
    // The marker manager forwards each marker to the adapter of its own collection, which is set
    // on the line above.
    map.setInfoWindowAdapter((GoogleMap.InfoWindowAdapter) cluster.getMarkerManager());
    map.setOnCameraIdleListener(cluster);
    map.setOnMarkerClickListener(cluster);
    map.setOnInfoWindowClickListener(cluster);
  }
}

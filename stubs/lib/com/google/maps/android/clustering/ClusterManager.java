// Stand-in for android-maps-utils' ClusterManager (left out with Google Maps, which needs Google Play services): groups its items by screen grid cell on each camera idle, showing groups of four or more as one count marker; routes marker events through its MarkerManager.
package com.google.maps.android.clustering;

import android.content.Context;
import android.graphics.Point;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.collections.MarkerManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ClusterManager<T extends ClusterItem> implements GoogleMap.OnCameraIdleListener,
    GoogleMap.OnMarkerClickListener, GoogleMap.OnInfoWindowClickListener {
  private static final int MIN_CLUSTER_SIZE = 4;
  private static final int CELL_DP = 100;

  private final GoogleMap map;
  private final float density;
  private final MarkerManager markerManager;
  private final MarkerManager.Collection markers;
  private final MarkerManager.Collection clusterMarkers;
  private final List<T> items = new ArrayList<>();

  public ClusterManager(Context context, GoogleMap map) {
    this(context, map, new MarkerManager(map));
  }

  public ClusterManager(Context context, GoogleMap map, MarkerManager markerManager) {
    this.map = map;
    this.density = context.getResources().getDisplayMetrics().density;
    this.markerManager = markerManager;
    this.markers = markerManager.newCollection();
    this.clusterMarkers = markerManager.newCollection();
  }

  public MarkerManager.Collection getMarkerCollection() {
    return markers;
  }

  public MarkerManager.Collection getClusterMarkerCollection() {
    return clusterMarkers;
  }

  public MarkerManager getMarkerManager() {
    return markerManager;
  }

  public boolean addItem(T item) {
    return items.add(item);
  }

  public void clearItems() {
    items.clear();
  }

  /**
   * Runs at once on the calling thread and removes and recreates every marker each time, while the
   * library clusters on a background thread and animates the changes.
   */
  public void cluster() {
    markers.clear();
    clusterMarkers.clear();
    Projection projection = map.getProjection();
    float cell = CELL_DP * density;
    Map<String, List<T>> cells = new LinkedHashMap<>();
    for (T item : items) {
      Point point = projection.toScreenLocation(item.getPosition());
      // Groups by fixed grid cells rather than the library's distance-based algorithm: at density
      // 2 a cell is 200 px, so an item at (450, 90) falls in "2:0", and items on either side of a
      // cell border never share a cluster however close they are.
      String key = (int) Math.floor(point.x / cell) + ":" + (int) Math.floor(point.y / cell);
      List<T> group = cells.get(key);
      if (group == null) {
        group = new ArrayList<>();
        cells.put(key, group);
      }
      group.add(item);
    }
    for (List<T> group : cells.values()) {
      if (group.size() < MIN_CLUSTER_SIZE) {
        for (T item : group) {
          markers.addMarker(new MarkerOptions().position(item.getPosition())
              .title(item.getTitle()).snippet(item.getSnippet()));
        }
      } else {
        double lat = 0;
        double lng = 0;
        for (T item : group) {
          lat += item.getPosition().latitude;
          lng += item.getPosition().longitude;
        }
        // A cluster is a plain azure default marker titled with its size at the items' mean
        // position; the library draws a round icon with a bucketed count and offers cluster and
        // item click listeners.
        clusterMarkers.addMarker(new MarkerOptions()
            .position(new LatLng(lat / group.size(), lng / group.size()))
            .title(String.valueOf(group.size()))
            .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE)));
      }
    }
  }

  @Override public void onCameraIdle() {
    cluster();
  }

  @Override public boolean onMarkerClick(Marker marker) {
    return markerManager.onMarkerClick(marker);
  }

  @Override public void onInfoWindowClick(Marker marker) {
    markerManager.onInfoWindowClick(marker);
  }
}

// Stand-in for android-maps-utils' ClusterItem (left out with Google Maps, which needs Google Play services): an item the cluster manager places on the map.
package com.google.maps.android.clustering;

import com.google.android.gms.maps.model.LatLng;

public interface ClusterItem {
  LatLng getPosition();

  String getTitle();

  String getSnippet();
}

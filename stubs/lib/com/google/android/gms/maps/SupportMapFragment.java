// Stand-in for Google Maps' SupportMapFragment (play-services-maps), which needs Google Play services: hosts a stand-in MapView; getMapAsync calls back with its map on the main thread once the view exists.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {
  private final List<OnMapReadyCallback> pendingCallbacks = new ArrayList<>();
  private MapView mapView;

  public SupportMapFragment() {
  }

  public static SupportMapFragment newInstance() {
    return new SupportMapFragment();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    mapView = new MapView(inflater.getContext());
    for (OnMapReadyCallback callback : pendingCallbacks) {
      mapView.getMapAsync(callback);
    }
    pendingCallbacks.clear();
    return mapView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    mapView = null;
  }

  public void getMapAsync(OnMapReadyCallback callback) {
    if (mapView != null) {
      mapView.getMapAsync(callback);
    } else {
      // Queued without the main-thread check the real fragment makes; MapView.getMapAsync checks
      // later, in onCreateView.
      pendingCallbacks.add(callback);
    }
  }
}

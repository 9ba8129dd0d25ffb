package com.ixlevio;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.bharattrackingais.R;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.ixlevio.common.base.BaseActivity;
import com.ixlevio.component.ComponentFactory;
import com.ixlevio.initlializer.notify.DataManagerEvent;
import com.ixlevio.landing.vehicle.manager.VehicleManager;
import com.ixlevio.landing.vehiclefragment.model.Vehicle;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * All tracked vehicles on one map, one marker each at its last location; the marker's info window
 * opens the vehicle. Markers follow the vehicle list while the screen is shown.
 */
public class AllVehicleMapActivity extends BaseActivity implements OnMapReadyCallback {

  private static final String MAP_TAG = "all_vehicle_map";
  private static final float SINGLE_VEHICLE_ZOOM = 15f;

  private GoogleMap googleMap;
  private boolean cameraFitted;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initLayout(R.layout.activity_all_vehicle_map, R.id.all_vehicle_map_root);
  }

  @Override
  protected void onContentViewSet() {
    ComponentFactory.getInstance().getComponent().inject(this);
  }

  @Override
  public void initViews(@NonNull View view) {
    setupToolbar(getString(R.string.all_vehicles_map_title), true);
    SupportMapFragment mapFragment =
        (SupportMapFragment) getSupportFragmentManager().findFragmentByTag(MAP_TAG);
    if (mapFragment == null) {
      mapFragment = SupportMapFragment.newInstance();
      getSupportFragmentManager().beginTransaction()
          .add(R.id.all_vehicle_map_container, mapFragment, MAP_TAG)
          .commitNow();
    }
    mapFragment.getMapAsync(this);
  }

  @Override
  public void onMapReady(@NonNull GoogleMap map) {
    googleMap = map;
    googleMap.setOnInfoWindowClickListener(this::openVehicle);
    showVehicles();
  }

  private void openVehicle(Marker marker) {
    Object vehicleId = marker.getTag();
    if (vehicleId instanceof Long) {
      getActivityNavigator().openVehicleDetail(this, (Long) vehicleId);
    }
  }

  /**
   * Redraws every marker; the camera fits them the first time only, so a later refresh keeps
   * where the user moved the map.
   */
  private void showVehicles() {
    if (googleMap == null) {
      return;
    }
    googleMap.clear();
    LatLngBounds.Builder bounds = new LatLngBounds.Builder();
    int shown = 0;
    LatLng last = null;
    for (Vehicle vehicle : VehicleManager.getInstance().getGpsInstalledNonExpired()) {
      LatLng position = vehicle.getLocation() != null ? vehicle.getLocation().getLatLng() : null;
      if (position == null) {
        continue;
      }
      Marker marker = googleMap.addMarker(new MarkerOptions()
          .position(position)
          .title(vehicle.getVehicleNumber())
          .snippet(vehicle.getLocation().getAddress())
          .rotation(vehicle.getLocation().getOrientation())
          .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_car_icon)));
      if (marker != null) {
        marker.setTag(Long.parseLong(vehicle.getUniqueId()));
      }
      bounds.include(position);
      last = position;
      shown++;
    }
    if (cameraFitted || shown == 0) {
      return;
    }
    cameraFitted = true;
    if (shown == 1) {
      googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(last, SINGLE_VEHICLE_ZOOM));
    } else {
      int width = getResources().getDisplayMetrics().widthPixels;
      int height = getResources().getDisplayMetrics().heightPixels;
      googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), width, height, width / 10));
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onVehicleListChanged(DataManagerEvent event) {
    if ("VEHICLE_LIST_UPDATED".equals(event.getMessage())) {
      showVehicles();
    }
  }

  @Override
  protected void onStart() {
    super.onStart();
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
  }

  @Override
  protected void onStop() {
    super.onStop();
    EventBus.getDefault().unregister(this);
  }
}

/*
 * initViews reuses or adds a tagged SupportMapFragment and asks for the map. onMapReady then
 * builds the camera helper and the cluster manager, wires the marker listeners and draws the first
 * set. showVehicles is the single redraw path, called from onMapReady and from list events
 * received between onStart and onStop. Marker taps carry no item reference, so both marker
 * handlers find the vehicle again by matching the marker title against VehicleManager's current
 * list.
 */
package com.ixlevio;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.bharattrackingais.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;
import com.ixlevio.common.base.BaseActivity;
import com.ixlevio.component.ComponentFactory;
import com.ixlevio.initlializer.notify.DataManagerEvent;
import com.ixlevio.landing.vehicle.manager.VehicleManager;
import com.ixlevio.landing.vehiclefragment.model.Vehicle;
import com.ixlevio.map.MarkerInfoWindow;
import com.ixlevio.map.VehicleMapCamera;
import com.ixlevio.marker.MarkerData;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * All tracked vehicles on one map, clustered, one item each at its last location; a marker shows
 * the shared info window and the window opens the vehicle. Items follow the vehicle list while the
 * screen is shown.
 */
public class AllVehicleMapActivity extends BaseActivity implements OnMapReadyCallback {

  /**
   * The tag lets initViews find a map fragment the fragment manager restored after recreation,
   * instead of adding a second one to the container.
   */
  private static final String MAP_TAG = "all_vehicle_map";

  private final MarkerInfoWindow infoWindow = new MarkerInfoWindow();
  /**
   * Null until onMapReady. showVehicles returns early while it is null, so list events that arrive
   * before the map is ready do nothing, and the first real draw comes from onMapReady.
   */
  ClusterManager<VehicleItem> clusterManager;
  private VehicleMapCamera camera;
  /**
   * Stays false while refreshes find no positioned vehicle, so the first refresh that does find
   * one still moves the camera.
   */
  private boolean cameraFitted;

  /** A vehicle as a cluster item. */
  static class VehicleItem implements ClusterItem {
    final Vehicle vehicle;
    private final LatLng position;

    VehicleItem(Vehicle vehicle, LatLng position) {
      this.vehicle = vehicle;
      this.position = position;
    }

    @Override public LatLng getPosition() {
      return position;
    }

    @Override public String getTitle() {
      // The vehicle number is also the marker title that itemOf matches on.
      return vehicle.getVehicleNumber();
    }

    @Override public String getSnippet() {
      return vehicle.getLocation().getAddress();
    }
  }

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
      // commitNow attaches the fragment synchronously, so it is in place before getMapAsync is
      // called on it.
      getSupportFragmentManager().beginTransaction()
          .add(R.id.all_vehicle_map_container, mapFragment, MAP_TAG)
          .commitNow();
    }
    mapFragment.getMapAsync(this);
  }

  @Override
  public void onMapReady(@NonNull GoogleMap map) {
    camera = new VehicleMapCamera(map, this);
    clusterManager = new ClusterManager<>(this, map);
    // The listeners go on the marker collection, which holds the markers of single items; cluster
    // icons are not handled here.
    infoWindow.attachMarker(clusterManager, map);
    clusterManager.getMarkerCollection().setOnMarkerClickListener(this::bindInfoWindow);
    clusterManager.getMarkerCollection().setOnInfoWindowClickListener(this::openVehicle);
    showVehicles();
  }

  /**
   * Returning false keeps the map's default click behaviour, so after the data is bound the map
   * still centres on the marker and opens its info window.
   */
  private boolean bindInfoWindow(Marker marker) {
    VehicleItem item = itemOf(marker);
    if (item != null) {
      // A null speed leaves the speed line empty; otherwise the value is truncated, e.g. 42.9
      // becomes "42 km/h".
      Double speed = item.vehicle.getSpeed();
      infoWindow.bindMarkerData(new MarkerData(item.getTitle(),
          speed != null ? speed.intValue() + " km/h" : "", item.getSnippet()));
    }
    return false;
  }

  private void openVehicle(Marker marker) {
    VehicleItem item = itemOf(marker);
    if (item != null) {
      // The detail screen is opened by the vehicle's unique id, parsed as a long.
      getActivityNavigator().openVehicleDetail(this, Long.parseLong(item.vehicle.getUniqueId()));
    }
  }

  /**
   * Searches the current vehicle list in order for a number equal to the marker title, and the
   * first match wins. Returns null when no vehicle matches, e.g. one removed since the last draw.
   * The returned item is new and placed at the marker's position.
   */
  private VehicleItem itemOf(Marker marker) {
    for (Vehicle vehicle : VehicleManager.getInstance().getGpsInstalledNonExpired()) {
      if (vehicle.getVehicleNumber() != null && vehicle.getVehicleNumber().equals(marker.getTitle())) {
        return new VehicleItem(vehicle, marker.getPosition());
      }
    }
    return null;
  }

  /**
   * Re-clusters every vehicle; the camera fits them the first time only, so a later refresh keeps
   * where the user moved the map.
   */
  private void showVehicles() {
    if (clusterManager == null) {
      return;
    }
    // Clearing first makes each refresh a full rebuild, so vehicles that left the list or lost
    // their location disappear.
    clusterManager.clearItems();
    LatLngBounds.Builder bounds = new LatLngBounds.Builder();
    int shown = 0;
    LatLng last = null;
    for (Vehicle vehicle : VehicleManager.getInstance().getGpsInstalledNonExpired()) {
      // Vehicles with no location, or with a location that has no LatLng, are skipped and counted
      // neither in bounds nor in shown.
      LatLng position = vehicle.getLocation() != null ? vehicle.getLocation().getLatLng() : null;
      if (position == null) {
        continue;
      }
      clusterManager.addItem(new VehicleItem(vehicle, position));
      bounds.include(position);
      last = position;
      shown++;
    }
    // With zero vehicles the camera is left alone and cameraFitted stays false. With one vehicle
    // (shown is 1) the camera animates straight to it. With two or more (shown is 3, say)
    // moveToBounds frames all of them.
    if (!cameraFitted && shown > 0) {
      cameraFitted = true;
      if (shown == 1) {
        camera.animateCameraTo(last, null);
      } else {
        camera.moveToBounds(bounds.build());
      }
    }
    // Items added or cleared above are not drawn until cluster() runs.
    clusterManager.cluster();
  }

  /**
   * MAIN delivery runs the redraw on the UI thread, where the map and the cluster manager are
   * touched.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onVehicleListChanged(DataManagerEvent event) {
    // DataManagerEvents with any other message are ignored.
    if ("VEHICLE_LIST_UPDATED".equals(event.getMessage())) {
      showVehicles();
    }
  }

  @Override
  protected void onStart() {
    super.onStart();
    // EventBus throws on a second register of the same subscriber, so this check keeps a repeated
    // onStart from failing.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
  }

  @Override
  protected void onStop() {
    super.onStop();
    // From here until the next onStart, list updates are not received.
    EventBus.getDefault().unregister(this);
  }
}

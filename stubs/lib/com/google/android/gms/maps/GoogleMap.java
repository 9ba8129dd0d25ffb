// Stand-in for Google Maps' GoogleMap (play-services-maps), which needs Google Play services: keeps markers, polylines, circles, camera and settings, and has its MapView draw them plainly; camera changes apply at once and their move/idle callbacks follow on the main thread.
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
  public static final int MAP_TYPE_NONE = 0;
  public static final int MAP_TYPE_NORMAL = 1;
  public static final int MAP_TYPE_SATELLITE = 2;
  public static final int MAP_TYPE_TERRAIN = 3;
  public static final int MAP_TYPE_HYBRID = 4;

  /**
   * Fixed here, whereas the real map's maximum zoom depends on the map type and the camera's
   * location.
   */
  static final float MIN_ZOOM = 2.0f;
  static final float MAX_ZOOM = 21.0f;

  public interface OnCameraIdleListener {
    void onCameraIdle();
  }

  public interface OnCameraMoveListener {
    void onCameraMove();
  }

  public interface OnMarkerClickListener {
    boolean onMarkerClick(Marker marker);
  }

  public interface OnInfoWindowClickListener {
    void onInfoWindowClick(Marker marker);
  }

  public interface InfoWindowAdapter {
    View getInfoWindow(Marker marker);

    View getInfoContents(Marker marker);
  }

  public interface CancelableCallback {
    void onFinish();

    void onCancel();
  }

  final MapView view;
  final List<Marker> markers = new ArrayList<>();
  final List<Polyline> polylines = new ArrayList<>();
  final List<Circle> circles = new ArrayList<>();
  private final Handler handler = new Handler(Looper.getMainLooper());
  private final UiSettings uiSettings;
  private CameraPosition camera = new CameraPosition(new LatLng(0, 0), MIN_ZOOM, 0, 0);
  private int mapType = MAP_TYPE_NORMAL;
  private boolean trafficEnabled;
  private boolean myLocationEnabled;
  private boolean buildingsEnabled = true;
  private int nextId;
  private int paddingLeft;
  private int paddingTop;
  private int paddingRight;
  private int paddingBottom;
  private boolean cameraEventPosted;
  private CancelableCallback pendingCallback;
  OnCameraIdleListener onCameraIdleListener;
  OnCameraMoveListener onCameraMoveListener;
  OnMarkerClickListener onMarkerClickListener;
  OnInfoWindowClickListener onInfoWindowClickListener;
  InfoWindowAdapter infoWindowAdapter;

  GoogleMap(MapView view) {
    this.view = view;
    this.uiSettings = new UiSettings(view::invalidate);
  }

  public final CameraPosition getCameraPosition() {
    return camera;
  }

  public final UiSettings getUiSettings() {
    return uiSettings;
  }

  public final Projection getProjection() {
    return new Projection(camera, view.getWidth(), view.getHeight(), view.getResources().getDisplayMetrics().density,
        paddingLeft, paddingTop, paddingRight, paddingBottom);
  }

  /** The camera target sits in the middle of the area left inside the padding. */
  public final void setPadding(int left, int top, int right, int bottom) {
    // Unlike the real map, the zoom, my-location and compass controls here ignore the padding and
    // stay at the view's edges.
    paddingLeft = left;
    paddingTop = top;
    paddingRight = right;
    paddingBottom = bottom;
    view.invalidate();
  }

  public final float getMaxZoomLevel() {
    return MAX_ZOOM;
  }

  public final float getMinZoomLevel() {
    return MIN_ZOOM;
  }

  public final Marker addMarker(MarkerOptions options) {
    Marker marker = new Marker(markers, view, "m" + nextId++, options);
    markers.add(marker);
    view.invalidate();
    return marker;
  }

  public final Polyline addPolyline(PolylineOptions options) {
    Polyline polyline = new Polyline(polylines, view, "pl" + nextId++, options);
    polylines.add(polyline);
    view.invalidate();
    return polyline;
  }

  public final Circle addCircle(CircleOptions options) {
    Circle circle = new Circle(circles, view, "ci" + nextId++, options);
    circles.add(circle);
    view.invalidate();
    return circle;
  }

  public final void clear() {
    for (Marker marker : markers) {
      marker.hideInfoWindow();
    }
    markers.clear();
    polylines.clear();
    circles.clear();
    view.invalidate();
  }

  public final void moveCamera(CameraUpdate update) {
    applyCamera(update, null);
  }

  /**
   * Nothing is animated, unlike the real map: the camera jumps at once, and the move and idle
   * callbacks and any onFinish come on a later main-loop turn.
   */
  public final void animateCamera(CameraUpdate update) {
    applyCamera(update, null);
  }

  public final void animateCamera(CameraUpdate update, CancelableCallback callback) {
    applyCamera(update, callback);
  }

  public final void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
    // The duration is only checked, then ignored, since nothing is animated.
    if (durationMs <= 0) throw new IllegalArgumentException("durationMs must be positive");
    applyCamera(update, callback);
  }

  public final void stopAnimation() {
    cancelPendingCallback();
  }

  private void applyCamera(CameraUpdate update, CancelableCallback callback) {
    int width = view.getWidth() == 0 ? 0 : Math.max(1, view.getWidth() - paddingLeft - paddingRight);
    int height = view.getHeight() == 0 ? 0 : Math.max(1, view.getHeight() - paddingTop - paddingBottom);
    CameraPosition next = update.transform.apply(camera, width, height, view.getResources().getDisplayMetrics().density);
    float zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, next.zoom));
    camera = new CameraPosition(next.target, zoom, next.tilt, next.bearing);
    cancelPendingCallback();
    pendingCallback = callback;
    view.invalidate();
    if (!cameraEventPosted) {
      cameraEventPosted = true;
      handler.post(this::deliverCameraEvents);
    }
  }

  private void cancelPendingCallback() {
    CancelableCallback cancelled = pendingCallback;
    pendingCallback = null;
    if (cancelled != null) handler.post(cancelled::onCancel);
  }

  /** One move and one idle callback for all camera changes made since the last delivery. */
  private void deliverCameraEvents() {
    cameraEventPosted = false;
    if (onCameraMoveListener != null) onCameraMoveListener.onCameraMove();
    CancelableCallback finished = pendingCallback;
    pendingCallback = null;
    if (finished != null) finished.onFinish();
    if (onCameraIdleListener != null) onCameraIdleListener.onCameraIdle();
  }

  /** Camera moves made by gestures on the map view. */
  void moveCameraByGesture(CameraPosition next) {
    float zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, next.zoom));
    camera = new CameraPosition(next.target, zoom, next.tilt, next.bearing);
    view.invalidate();
    if (onCameraMoveListener != null) onCameraMoveListener.onCameraMove();
  }

  void gestureEnded() {
    if (!cameraEventPosted && onCameraIdleListener != null) onCameraIdleListener.onCameraIdle();
  }

  public final int getMapType() {
    return mapType;
  }

  public final void setMapType(int type) {
    mapType = type;
    view.invalidate();
  }

  public final boolean isTrafficEnabled() {
    return trafficEnabled;
  }

  public final void setTrafficEnabled(boolean enabled) {
    // Only stored here: the MapView never draws traffic.
    trafficEnabled = enabled;
    view.invalidate();
  }

  public final boolean isMyLocationEnabled() {
    return myLocationEnabled;
  }

  public final void setMyLocationEnabled(boolean enabled) {
    // The real map throws SecurityException when neither location permission is granted, but this
    // stores the flag unchecked; without permission the dot is simply not drawn.
    myLocationEnabled = enabled;
    view.invalidate();
  }

  public final boolean isBuildingsEnabled() {
    return buildingsEnabled;
  }

  public final void setBuildingsEnabled(boolean enabled) {
    // Only stored: nothing here draws buildings.
    buildingsEnabled = enabled;
  }

  public final void setOnCameraIdleListener(OnCameraIdleListener listener) {
    onCameraIdleListener = listener;
  }

  public final void setOnCameraMoveListener(OnCameraMoveListener listener) {
    onCameraMoveListener = listener;
  }

  public final void setOnMarkerClickListener(OnMarkerClickListener listener) {
    onMarkerClickListener = listener;
  }

  public final void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
    onInfoWindowClickListener = listener;
  }

  public final void setInfoWindowAdapter(InfoWindowAdapter adapter) {
    infoWindowAdapter = adapter;
    view.invalidate();
  }
}

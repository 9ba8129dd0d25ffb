// Stand-in for Google Maps' CameraUpdateFactory (play-services-maps, which needs Google Play services): builds camera updates; bounds are fitted with the Web Mercator projection.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
  private CameraUpdateFactory() {
  }

  public static CameraUpdate newCameraPosition(CameraPosition cameraPosition) {
    return new CameraUpdate((current, width, height, density) -> cameraPosition);
  }

  public static CameraUpdate newLatLng(LatLng latLng) {
    return new CameraUpdate((current, width, height, density) ->
        new CameraPosition(latLng, current.zoom, current.tilt, current.bearing));
  }

  public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
    return new CameraUpdate((current, width, height, density) ->
        new CameraPosition(latLng, zoom, current.tilt, current.bearing));
  }

  public static CameraUpdate zoomTo(float zoom) {
    return new CameraUpdate((current, width, height, density) ->
        new CameraPosition(current.target, zoom, current.tilt, current.bearing));
  }

  public static CameraUpdate zoomBy(float amount) {
    return new CameraUpdate((current, width, height, density) ->
        new CameraPosition(current.target, current.zoom + amount, current.tilt, current.bearing));
  }

  public static CameraUpdate zoomIn() {
    return zoomBy(1);
  }

  public static CameraUpdate zoomOut() {
    return zoomBy(-1);
  }

  /** Fits the bounds into the map view; needs the view to have been laid out. */
  public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
    return new CameraUpdate((current, width, height, density) -> {
      if (width == 0 || height == 0) {
        throw new IllegalStateException("Error using newLatLngBounds(LatLngBounds, int): Map size can't be 0."
            + " Most likely, layout has not yet occured for the map view.");
      }
      return fit(current, bounds, width, height, padding, density);
    });
  }

  public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int width, int height, int padding) {
    return new CameraUpdate((current, mapWidth, mapHeight, density) ->
        fit(current, bounds, width, height, padding, density));
  }

  private static CameraPosition fit(CameraPosition current, LatLngBounds bounds, int width, int height, int padding, float density) {
    double west = Projection.worldX(bounds.southwest.longitude);
    double east = Projection.worldX(bounds.northeast.longitude);
    if (east < west) east += 1;
    double north = Projection.worldY(bounds.northeast.latitude);
    double south = Projection.worldY(bounds.southwest.latitude);
    double usableWidth = Math.max(1, width - 2 * padding);
    double usableHeight = Math.max(1, height - 2 * padding);
    double zoomX = east > west ? log2(usableWidth / (east - west) / Projection.scale(0, density)) : Double.MAX_VALUE;
    double zoomY = south > north ? log2(usableHeight / (south - north) / Projection.scale(0, density)) : Double.MAX_VALUE;
    float zoom = (float) Math.min(Math.min(zoomX, zoomY), GoogleMap.MAX_ZOOM);
    LatLng center = new LatLng(Projection.latitudeOf((north + south) / 2), Projection.longitudeOf((west + east) / 2));
    // This keeps the current tilt and bearing, whereas the real newLatLngBounds always gives
    // bearing 0 and tilt 0.
    return new CameraPosition(center, zoom, current.tilt, current.bearing);
  }

  private static double log2(double value) {
    return Math.log(value) / Math.log(2);
  }
}

// Stand-in for Google Maps' Projection (play-services-maps, which needs Google Play services): converts between LatLng and map-view pixels with the Web Mercator projection of the camera it was taken from (tilt and bearing are not applied).
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

public final class Projection {
  private final CameraPosition camera;
  private final int width;
  private final int height;
  private final double scale;
  private final double centerX;
  private final double centerY;

  Projection(CameraPosition camera, int width, int height, float density, int paddingLeft, int paddingTop,
      int paddingRight, int paddingBottom) {
    this.camera = camera;
    this.width = width;
    this.height = height;
    this.scale = scale(camera.zoom, density);
    this.centerX = paddingLeft + (width - paddingLeft - paddingRight) / 2.0;
    this.centerY = paddingTop + (height - paddingTop - paddingBottom) / 2.0;
  }

  static double worldX(double longitude) {
    return (longitude + 180) / 360;
  }

  static double worldY(double latitude) {
    double sin = Math.max(-0.9999, Math.min(0.9999, Math.sin(Math.toRadians(latitude))));
    return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
  }

  static double longitudeOf(double worldX) {
    return worldX * 360 - 180;
  }

  static double latitudeOf(double worldY) {
    return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * worldY))));
  }

  /** Pixels per world width: 256 dp tiles at zoom 0, doubling with each zoom level. */
  static double scale(float zoom, float density) {
    return 256 * density * Math.pow(2, zoom);
  }

  public Point toScreenLocation(LatLng location) {
    double dx = worldX(location.longitude) - worldX(camera.target.longitude);
    if (dx > 0.5) dx -= 1;
    if (dx < -0.5) dx += 1;
    double dy = worldY(location.latitude) - worldY(camera.target.latitude);
    return new Point((int) Math.round(centerX + dx * scale), (int) Math.round(centerY + dy * scale));
  }

  public LatLng fromScreenLocation(Point point) {
    double x = worldX(camera.target.longitude) + (point.x - centerX) / scale;
    double y = worldY(camera.target.latitude) + (point.y - centerY) / scale;
    return new LatLng(latitudeOf(Math.max(0, Math.min(1, y))), longitudeOf(x));
  }

  public VisibleRegion getVisibleRegion() {
    LatLng nearLeft = fromScreenLocation(new Point(0, height));
    LatLng nearRight = fromScreenLocation(new Point(width, height));
    LatLng farLeft = fromScreenLocation(new Point(0, 0));
    LatLng farRight = fromScreenLocation(new Point(width, 0));
    LatLngBounds bounds = new LatLngBounds.Builder()
        .include(nearLeft).include(nearRight).include(farLeft).include(farRight).build();
    return new VisibleRegion(nearLeft, nearRight, farLeft, farRight, bounds);
  }
}

// Stand-in for Google Maps' PolylineOptions (play-services-maps, which needs Google Play services): the points and style a polyline is added with.
package com.google.android.gms.maps.model;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PolylineOptions {
  private final List<LatLng> points = new ArrayList<>();
  private float width = 10.0f;
  private int color = Color.BLACK;
  private Cap startCap = new ButtCapHolder();
  private Cap endCap = new ButtCapHolder();
  private boolean visible = true;

  public PolylineOptions() {
  }

  public PolylineOptions add(LatLng point) {
    points.add(point);
    return this;
  }

  public PolylineOptions add(LatLng... points) {
    this.points.addAll(Arrays.asList(points));
    return this;
  }

  public PolylineOptions addAll(Iterable<LatLng> points) {
    for (LatLng point : points) {
      this.points.add(point);
    }
    return this;
  }

  public PolylineOptions width(float width) {
    this.width = width;
    return this;
  }

  public PolylineOptions color(int color) {
    this.color = color;
    return this;
  }

  public PolylineOptions startCap(Cap startCap) {
    // A null cap is stored as given here, unlike the real class, which rejects it with a
    // NullPointerException; a null cap then makes Polyline.draw fail.
    this.startCap = startCap;
    return this;
  }

  public PolylineOptions endCap(Cap endCap) {
    this.endCap = endCap;
    return this;
  }

  public PolylineOptions visible(boolean visible) {
    this.visible = visible;
    return this;
  }

  public List<LatLng> getPoints() {
    return points;
  }

  public float getWidth() {
    return width;
  }

  public int getColor() {
    return color;
  }

  public Cap getStartCap() {
    return startCap;
  }

  public Cap getEndCap() {
    return endCap;
  }

  public boolean isVisible() {
    return visible;
  }

  private static final class ButtCapHolder extends Cap {
    ButtCapHolder() {
      super(TYPE_BUTT);
    }
  }
}

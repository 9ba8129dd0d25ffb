// Stand-in for Google Maps' CircleOptions (play-services-maps, which needs Google Play services): the centre, radius in metres and style a circle is added with.
package com.google.android.gms.maps.model;

import android.graphics.Color;

public final class CircleOptions {
  private LatLng center;
  private double radius;
  private float strokeWidth = 10.0f;
  private int strokeColor = Color.BLACK;
  private int fillColor = Color.TRANSPARENT;
  private boolean visible = true;

  public CircleOptions() {
  }

  public CircleOptions center(LatLng center) {
    this.center = center;
    return this;
  }

  public CircleOptions radius(double radius) {
    this.radius = radius;
    return this;
  }

  public CircleOptions strokeWidth(float width) {
    this.strokeWidth = width;
    return this;
  }

  public CircleOptions strokeColor(int color) {
    this.strokeColor = color;
    return this;
  }

  public CircleOptions fillColor(int color) {
    this.fillColor = color;
    return this;
  }

  public CircleOptions visible(boolean visible) {
    this.visible = visible;
    return this;
  }

  public LatLng getCenter() {
    return center;
  }

  public double getRadius() {
    return radius;
  }

  public float getStrokeWidth() {
    return strokeWidth;
  }

  public int getStrokeColor() {
    return strokeColor;
  }

  public int getFillColor() {
    return fillColor;
  }

  public boolean isVisible() {
    return visible;
  }
}

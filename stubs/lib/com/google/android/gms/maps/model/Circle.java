// Stand-in for Google Maps' Circle (play-services-maps, which needs Google Play services): a circle in metres kept in its map's list, drawn plainly by the map view; the public draw method below the real API is the stand-in's own.
package com.google.android.gms.maps.model;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.view.View;

import com.google.android.gms.maps.Projection;

import java.util.List;

public final class Circle {
  private static final double EARTH_RADIUS_METERS = 6371008.8;

  private final List<Circle> owner;
  private final View mapView;
  private final String id;
  private LatLng center;
  private double radius;
  private float strokeWidth;
  private int strokeColor;
  private int fillColor;
  private boolean visible;
  private Object tag;

  public Circle(List<Circle> owner, View mapView, String id, CircleOptions options) {
    if (options.getCenter() == null) throw new IllegalArgumentException("center must not be null.");
    this.owner = owner;
    this.mapView = mapView;
    this.id = id;
    center = options.getCenter();
    radius = options.getRadius();
    strokeWidth = options.getStrokeWidth();
    strokeColor = options.getStrokeColor();
    fillColor = options.getFillColor();
    visible = options.isVisible();
  }

  public String getId() {
    return id;
  }

  public LatLng getCenter() {
    return center;
  }

  public void setCenter(LatLng center) {
    if (center == null) throw new NullPointerException("center must not be null.");
    this.center = center;
    mapView.invalidate();
  }

  public double getRadius() {
    return radius;
  }

  public void setRadius(double radius) {
    this.radius = radius;
    mapView.invalidate();
  }

  public float getStrokeWidth() {
    return strokeWidth;
  }

  public void setStrokeWidth(float width) {
    strokeWidth = width;
    mapView.invalidate();
  }

  public int getStrokeColor() {
    return strokeColor;
  }

  public void setStrokeColor(int color) {
    strokeColor = color;
    mapView.invalidate();
  }

  public int getFillColor() {
    return fillColor;
  }

  public void setFillColor(int color) {
    fillColor = color;
    mapView.invalidate();
  }

  public boolean isVisible() {
    return visible;
  }

  public void setVisible(boolean visible) {
    this.visible = visible;
    mapView.invalidate();
  }

  public Object getTag() {
    return tag;
  }

  public void setTag(Object tag) {
    this.tag = tag;
  }

  public void remove() {
    owner.remove(this);
    mapView.invalidate();
  }

  @Override public boolean equals(Object o) {
    return o instanceof Circle && ((Circle) o).id.equals(id);
  }

  @Override public int hashCode() {
    return id.hashCode();
  }

  public void draw(Canvas canvas, Projection projection) {
    if (!visible) return;
    Point centerPoint = projection.toScreenLocation(center);
    // The radius on screen is measured by projecting the point that lies `radius` metres north.
    double northLat = center.latitude + Math.toDegrees(radius / EARTH_RADIUS_METERS);
    Point edge = projection.toScreenLocation(new LatLng(northLat, center.longitude));
    float pixels = Math.abs(centerPoint.y - edge.y);
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    paint.setStyle(Paint.Style.FILL);
    paint.setColor(fillColor);
    canvas.drawCircle(centerPoint.x, centerPoint.y, pixels, paint);
    if (strokeWidth > 0) {
      paint.setStyle(Paint.Style.STROKE);
      paint.setStrokeWidth(strokeWidth);
      paint.setColor(strokeColor);
      canvas.drawCircle(centerPoint.x, centerPoint.y, pixels, paint);
    }
  }
}

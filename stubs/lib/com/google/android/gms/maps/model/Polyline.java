// Stand-in for Google Maps' Polyline (play-services-maps, which needs Google Play services): a polyline kept in its map's list, drawn plainly by the map view; the public draw method below the real API is the stand-in's own.
package com.google.android.gms.maps.model;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.view.View;

import com.google.android.gms.maps.Projection;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {
  private final List<Polyline> owner;
  private final View mapView;
  private final String id;
  private List<LatLng> points;
  private float width;
  private int color;
  private Cap startCap;
  private Cap endCap;
  private boolean visible;
  private Object tag;

  public Polyline(List<Polyline> owner, View mapView, String id, PolylineOptions options) {
    this.owner = owner;
    this.mapView = mapView;
    this.id = id;
    points = new ArrayList<>(options.getPoints());
    width = options.getWidth();
    color = options.getColor();
    startCap = options.getStartCap();
    endCap = options.getEndCap();
    visible = options.isVisible();
  }

  public String getId() {
    return id;
  }

  public List<LatLng> getPoints() {
    return new ArrayList<>(points);
  }

  public void setPoints(List<LatLng> points) {
    this.points = new ArrayList<>(points);
    mapView.invalidate();
  }

  public float getWidth() {
    return width;
  }

  public void setWidth(float width) {
    this.width = width;
    mapView.invalidate();
  }

  public int getColor() {
    return color;
  }

  public void setColor(int color) {
    this.color = color;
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
    return o instanceof Polyline && ((Polyline) o).id.equals(id);
  }

  @Override public int hashCode() {
    return id.hashCode();
  }

  public void draw(Canvas canvas, Projection projection) {
    if (!visible || points.isEmpty()) return;
    Path path = new Path();
    for (int i = 0; i < points.size(); i++) {
      Point point = projection.toScreenLocation(points.get(i));
      if (i == 0) path.moveTo(point.x, point.y);
      else path.lineTo(point.x, point.y);
    }
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    paint.setStyle(Paint.Style.STROKE);
    paint.setColor(color);
    paint.setStrokeWidth(width);
    // Joints are always round here, whereas the real polyline uses mitred joints unless a joint
    // type is set.
    paint.setStrokeJoin(Paint.Join.ROUND);
    // Both ends get the same cap here: one round cap makes both ends round, unlike the real
    // polyline, which draws the start and end caps separately.
    boolean round = startCap.type == Cap.TYPE_ROUND || endCap.type == Cap.TYPE_ROUND;
    paint.setStrokeCap(round ? Paint.Cap.ROUND : Paint.Cap.BUTT);
    canvas.drawPath(path, paint);
  }
}

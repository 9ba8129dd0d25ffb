// Stand-in for Google Maps' Marker (play-services-maps, which needs Google Play services): a marker kept in its map's list, drawn plainly by the map view; the public draw/bounds methods below the real API are the stand-in's own.
package com.google.android.gms.maps.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.View;

import com.google.android.gms.maps.Projection;

import java.util.List;

public class Marker {
  private final List<Marker> owner;
  private final View mapView;
  private final String id;
  private LatLng position;
  private String title;
  private String snippet;
  private BitmapDescriptor icon;
  private float anchorU;
  private float anchorV;
  private float infoWindowAnchorU;
  private float infoWindowAnchorV;
  private float rotation;
  private float alpha;
  private boolean visible;
  private boolean infoWindowShown;
  private Object tag;

  public Marker(List<Marker> owner, View mapView, String id, MarkerOptions options) {
    if (options.getPosition() == null) {
      throw new IllegalArgumentException("no position in MarkerOptions - must specify a position");
    }
    this.owner = owner;
    this.mapView = mapView;
    this.id = id;
    position = options.getPosition();
    title = options.getTitle();
    snippet = options.getSnippet();
    icon = options.getIcon() != null ? options.getIcon() : BitmapDescriptorFactory.defaultMarker();
    anchorU = options.getAnchorU();
    anchorV = options.getAnchorV();
    infoWindowAnchorU = options.getInfoWindowAnchorU();
    infoWindowAnchorV = options.getInfoWindowAnchorV();
    rotation = options.getRotation();
    alpha = options.getAlpha();
    visible = options.isVisible();
  }

  public String getId() {
    return id;
  }

  public LatLng getPosition() {
    return position;
  }

  public void setPosition(LatLng latlng) {
    if (latlng == null) throw new IllegalArgumentException("latlng cannot be null - a position is required.");
    position = latlng;
    changed();
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
    changed();
  }

  public String getSnippet() {
    return snippet;
  }

  public void setSnippet(String snippet) {
    this.snippet = snippet;
    changed();
  }

  public void setIcon(BitmapDescriptor icon) {
    this.icon = icon != null ? icon : BitmapDescriptorFactory.defaultMarker();
    changed();
  }

  public void setAnchor(float anchorU, float anchorV) {
    this.anchorU = anchorU;
    this.anchorV = anchorV;
    changed();
  }

  public void setInfoWindowAnchor(float anchorU, float anchorV) {
    infoWindowAnchorU = anchorU;
    infoWindowAnchorV = anchorV;
    changed();
  }

  public float getRotation() {
    return rotation;
  }

  public void setRotation(float rotation) {
    this.rotation = rotation;
    changed();
  }

  public float getAlpha() {
    return alpha;
  }

  public void setAlpha(float alpha) {
    this.alpha = alpha;
    changed();
  }

  public boolean isVisible() {
    return visible;
  }

  public void setVisible(boolean visible) {
    this.visible = visible;
    if (!visible) infoWindowShown = false;
    changed();
  }

  public Object getTag() {
    return tag;
  }

  public void setTag(Object tag) {
    this.tag = tag;
  }

  /** Only one info window is open on a map at a time, so opening this one closes the others. */
  public void showInfoWindow() {
    if (!owner.contains(this) || !visible) return;
    for (Marker marker : owner) {
      marker.infoWindowShown = false;
    }
    infoWindowShown = true;
    changed();
  }

  public void hideInfoWindow() {
    infoWindowShown = false;
    changed();
  }

  public boolean isInfoWindowShown() {
    return infoWindowShown;
  }

  public void remove() {
    owner.remove(this);
    infoWindowShown = false;
    changed();
  }

  @Override public boolean equals(Object o) {
    return o instanceof Marker && ((Marker) o).id.equals(id);
  }

  @Override public int hashCode() {
    return id.hashCode();
  }

  private void changed() {
    mapView.invalidate();
  }

  /** Screen rectangle of the (unrotated) icon. */
  public RectF getScreenBounds(Projection projection, Context context) {
    Bitmap bitmap = icon.getBitmap(context);
    Point point = projection.toScreenLocation(position);
    float left = point.x - anchorU * bitmap.getWidth();
    float top = point.y - anchorV * bitmap.getHeight();
    return new RectF(left, top, left + bitmap.getWidth(), top + bitmap.getHeight());
  }

  /** Screen point the info window's bottom centre is attached to. */
  public PointF getInfoWindowPoint(Projection projection, Context context) {
    RectF bounds = getScreenBounds(projection, context);
    return new PointF(bounds.left + infoWindowAnchorU * bounds.width(),
        bounds.top + infoWindowAnchorV * bounds.height());
  }

  public void draw(Canvas canvas, Projection projection, Context context) {
    if (!visible) return;
    Bitmap bitmap = icon.getBitmap(context);
    Point point = projection.toScreenLocation(position);
    Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    paint.setAlpha(Math.round(255 * Math.max(0f, Math.min(1f, alpha))));
    canvas.save();
    canvas.rotate(rotation, point.x, point.y);
    float left = point.x - anchorU * bitmap.getWidth();
    float top = point.y - anchorV * bitmap.getHeight();
    // into a rectangle: the host's bitmap copy at a point fails for a marker partly off the canvas
    canvas.drawBitmap(bitmap, null, new RectF(left, top, left + bitmap.getWidth(), top + bitmap.getHeight()), paint);
    canvas.restore();
  }
}

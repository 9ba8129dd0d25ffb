// Stand-in for Google Maps' MarkerOptions (play-services-maps, which needs Google Play services): the settings a marker is added with.
package com.google.android.gms.maps.model;

public class MarkerOptions {
  private LatLng position;
  private String title;
  private String snippet;
  private BitmapDescriptor icon;
  private float anchorU = 0.5f;
  private float anchorV = 1.0f;
  private float infoWindowAnchorU = 0.5f;
  private float infoWindowAnchorV = 0.0f;
  private float rotation;
  private float alpha = 1.0f;
  private boolean visible = true;

  public MarkerOptions() {
  }

  public MarkerOptions position(LatLng latlng) {
    if (latlng == null) throw new IllegalArgumentException("latlng cannot be null - a position is required.");
    this.position = latlng;
    return this;
  }

  public MarkerOptions title(String title) {
    this.title = title;
    return this;
  }

  public MarkerOptions snippet(String snippet) {
    this.snippet = snippet;
    return this;
  }

  public MarkerOptions icon(BitmapDescriptor icon) {
    this.icon = icon;
    return this;
  }

  public MarkerOptions anchor(float u, float v) {
    this.anchorU = u;
    this.anchorV = v;
    return this;
  }

  public MarkerOptions infoWindowAnchor(float u, float v) {
    this.infoWindowAnchorU = u;
    this.infoWindowAnchorV = v;
    return this;
  }

  public MarkerOptions rotation(float rotation) {
    this.rotation = rotation;
    return this;
  }

  public MarkerOptions alpha(float alpha) {
    this.alpha = alpha;
    return this;
  }

  public MarkerOptions visible(boolean visible) {
    this.visible = visible;
    return this;
  }

  public LatLng getPosition() {
    return position;
  }

  public String getTitle() {
    return title;
  }

  public String getSnippet() {
    return snippet;
  }

  public BitmapDescriptor getIcon() {
    return icon;
  }

  public float getAnchorU() {
    return anchorU;
  }

  public float getAnchorV() {
    return anchorV;
  }

  public float getInfoWindowAnchorU() {
    return infoWindowAnchorU;
  }

  public float getInfoWindowAnchorV() {
    return infoWindowAnchorV;
  }

  public float getRotation() {
    return rotation;
  }

  public float getAlpha() {
    return alpha;
  }

  public boolean isVisible() {
    return visible;
  }
}

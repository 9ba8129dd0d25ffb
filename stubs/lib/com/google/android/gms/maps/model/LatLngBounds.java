// Stand-in for Google Maps' LatLngBounds (play-services-maps, which needs Google Play services): a latitude/longitude rectangle that may cross the 180th meridian, with its Builder.
package com.google.android.gms.maps.model;

public final class LatLngBounds {
  public final LatLng southwest;
  public final LatLng northeast;

  public LatLngBounds(LatLng southwest, LatLng northeast) {
    if (northeast.latitude < southwest.latitude) {
      throw new IllegalArgumentException("southern latitude exceeds northern latitude ("
          + southwest.latitude + " > " + northeast.latitude + ")");
    }
    this.southwest = southwest;
    this.northeast = northeast;
  }

  public static Builder builder() {
    return new Builder();
  }

  public boolean contains(LatLng point) {
    return point.latitude >= southwest.latitude && point.latitude <= northeast.latitude
        && containsLongitude(southwest.longitude, northeast.longitude, point.longitude);
  }

  public LatLng getCenter() {
    double lat = (southwest.latitude + northeast.latitude) / 2;
    double west = southwest.longitude;
    double east = northeast.longitude;
    if (west > east) east += 360;
    return new LatLng(lat, (west + east) / 2);
  }

  static boolean containsLongitude(double west, double east, double lng) {
    return west <= east ? west <= lng && lng <= east : west <= lng || lng <= east;
  }

  @Override public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof LatLngBounds)) return false;
    LatLngBounds other = (LatLngBounds) o;
    return southwest.equals(other.southwest) && northeast.equals(other.northeast);
  }

  @Override public int hashCode() {
    return 31 * southwest.hashCode() + northeast.hashCode();
  }

  @Override public String toString() {
    return "LatLngBounds{southwest=" + southwest + ", northeast=" + northeast + "}";
  }

  public static final class Builder {
    private double south = Double.POSITIVE_INFINITY;
    private double north = Double.NEGATIVE_INFINITY;
    private double west = Double.NaN;
    private double east = Double.NaN;

    public Builder() {
    }

    public Builder include(LatLng point) {
      south = Math.min(south, point.latitude);
      north = Math.max(north, point.latitude);
      double lng = point.longitude;
      if (Double.isNaN(west)) {
        west = lng;
        east = lng;
      } else if (!containsLongitude(west, east, lng)) {
        // Grows towards whichever side needs the smaller extension, as across the 180th meridian.
        if (((west - lng) + 360) % 360 < ((lng - east) + 360) % 360) {
          west = lng;
        } else {
          east = lng;
        }
      }
      return this;
    }

    public LatLngBounds build() {
      if (Double.isNaN(west)) {
        throw new IllegalStateException("no included points");
      }
      return new LatLngBounds(new LatLng(south, west), new LatLng(north, east));
    }
  }
}

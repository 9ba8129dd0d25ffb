// Stand-in for Google Maps' RoundCap (play-services-maps, which needs Google Play services): a rounded polyline end.
package com.google.android.gms.maps.model;

public final class RoundCap extends Cap {
  public RoundCap() {
    super(TYPE_ROUND);
  }

  @Override public String toString() {
    return "[RoundCap]";
  }
}

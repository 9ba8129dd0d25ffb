// Stand-in for Google Maps' Cap (play-services-maps, which needs Google Play services): how a polyline end is drawn.
package com.google.android.gms.maps.model;

public class Cap {
  static final int TYPE_BUTT = 0;
  static final int TYPE_ROUND = 2;

  final int type;

  protected Cap(int type) {
    this.type = type;
  }

  @Override public boolean equals(Object o) {
    return o instanceof Cap && ((Cap) o).type == type;
  }

  @Override public int hashCode() {
    return type;
  }
}

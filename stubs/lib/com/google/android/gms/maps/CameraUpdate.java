// Stand-in for Google Maps' CameraUpdate (play-services-maps, which needs Google Play services): a change of camera, worked out against the map's current camera and size when applied.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {
  interface Transform {
    CameraPosition apply(CameraPosition current, int width, int height, float density);
  }

  final Transform transform;

  CameraUpdate(Transform transform) {
    this.transform = transform;
  }
}

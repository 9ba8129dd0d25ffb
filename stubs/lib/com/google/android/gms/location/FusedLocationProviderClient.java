// Stand-in for fused location's FusedLocationProviderClient (play-services-location, which needs Google Play services): the last location comes from the Android LocationManager, which the device stand-in sets.
package com.google.android.gms.location;

import android.location.Location;

import com.google.android.gms.tasks.Task;

public interface FusedLocationProviderClient {
  Task<Location> getLastLocation();
}

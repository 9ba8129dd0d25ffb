// Stand-in for fused location's LocationRequest (play-services-location, which needs Google Play services): the accuracy a location request asks for.
package com.google.android.gms.location;

public final class LocationRequest {
  public static final int PRIORITY_HIGH_ACCURACY = 100;
  public static final int PRIORITY_BALANCED_POWER_ACCURACY = 102;
  public static final int PRIORITY_LOW_POWER = 104;
  public static final int PRIORITY_NO_POWER = 105;

  private int priority = PRIORITY_BALANCED_POWER_ACCURACY;

  private LocationRequest() {
  }

  public static LocationRequest create() {
    return new LocationRequest();
  }

  public LocationRequest setPriority(int priority) {
    if (priority != PRIORITY_HIGH_ACCURACY && priority != PRIORITY_BALANCED_POWER_ACCURACY
        && priority != PRIORITY_LOW_POWER && priority != PRIORITY_NO_POWER) {
      throw new IllegalArgumentException("invalid quality: " + priority);
    }
    this.priority = priority;
    return this;
  }

  public int getPriority() {
    return priority;
  }
}

// Stand-in for fused location's LocationSettingsRequest (play-services-location, which needs Google Play services): the location requests whose device settings are to be checked.
package com.google.android.gms.location;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class LocationSettingsRequest {
  final List<LocationRequest> requests;
  final boolean alwaysShow;

  LocationSettingsRequest(List<LocationRequest> requests, boolean alwaysShow) {
    this.requests = Collections.unmodifiableList(requests);
    this.alwaysShow = alwaysShow;
  }

  public static final class Builder {
    private final List<LocationRequest> requests = new ArrayList<>();
    private boolean alwaysShow;

    public Builder() {
    }

    public Builder addLocationRequest(LocationRequest request) {
      if (request != null) requests.add(request);
      return this;
    }

    public Builder setAlwaysShow(boolean show) {
      alwaysShow = show;
      return this;
    }

    public LocationSettingsRequest build() {
      return new LocationSettingsRequest(new ArrayList<>(requests), alwaysShow);
    }
  }
}

// Stand-in for fused location's LocationSettingsStatusCodes (play-services-location, which needs Google Play services): the common status codes plus the settings-specific one.
package com.google.android.gms.location;

import com.google.android.gms.common.api.CommonStatusCodes;

public final class LocationSettingsStatusCodes extends CommonStatusCodes {
  public static final int SETTINGS_CHANGE_UNAVAILABLE = 8502;

  private LocationSettingsStatusCodes() {
  }
}

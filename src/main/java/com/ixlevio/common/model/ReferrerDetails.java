/*
 * Gson body holding the referrer and the device id. Both are set only in the constructor and have
 * no setters, so an instance never changes.
 */
package com.ixlevio.common.model;

import com.google.gson.annotations.SerializedName;

/**
 * Where the app was installed from, reported once per device.
 */
public class ReferrerDetails {

  @SerializedName("referrer")
  private String referrer;

  @SerializedName("device_id")
  private String deviceId;

  public ReferrerDetails(String referrer, String deviceId) {
    this.referrer = referrer;
    this.deviceId = deviceId;
  }

  public String getReferrer() {
    return referrer;
  }

  public String getDeviceId() {
    return deviceId;
  }
}

/*
 * Holds the version-check reply as parsed by Gson, which maps the JSON keys force_update,
 * next_version and update_available onto the three fields. Each field is boxed, so a key missing
 * from the reply makes its getter return null rather than false or zero.
 */
package com.ixlevio.landing.updater.model;

import com.google.gson.annotations.SerializedName;

public class UpdateResponse {

  @SerializedName("force_update")
  private Boolean forceUpdate;

  public Boolean getForceUpdate() {
    return forceUpdate;
  }

  public Integer getNextVersion() {
    return nextVersion;
  }

  public Boolean getUpdateAvailable() {
    return updateAvailable;
  }

  public void setForceUpdate(Boolean forceUpdate) {
    this.forceUpdate = forceUpdate;
  }

  public void setNextVersion(Integer nextVersion) {
    this.nextVersion = nextVersion;
  }

  public void setUpdateAvailable(Boolean updateAvailable) {
    this.updateAvailable = updateAvailable;
  }

  @SerializedName("next_version")
  private Integer nextVersion;

  @SerializedName("update_available")
  private Boolean updateAvailable;

  public UpdateResponse() {
  }

}

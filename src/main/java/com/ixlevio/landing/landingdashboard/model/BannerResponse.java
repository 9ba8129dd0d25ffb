/*
 * Gson model of one banner; getImagePath returns null when image_path is absent.
 */
package com.ixlevio.landing.landingdashboard.model;

import com.google.gson.annotations.SerializedName;

public class BannerResponse {
  @SerializedName("image_path") private String imagePath;

  public String getImagePath() {
    return imagePath;
  }
}

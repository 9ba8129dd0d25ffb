/*
 * Gson model of the dashboard banner list. getBanners replaces a missing list with a new mutable
 * empty one and keeps it, so later calls return that same list.
 */
package com.ixlevio.landing.landingdashboard.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The banners shown on the dashboard. A missing list reads as empty.
 */
public class DashboardBannersResponse {
  @SerializedName("banners") private List<BannerResponse> banners;

  public List<BannerResponse> getBanners() {
    if (banners == null) {
      banners = new ArrayList<>();
    }
    return banners;
  }
}

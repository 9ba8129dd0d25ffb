/*
 * Gson model holding a card's id and title. Being Serializable, an instance can be put into a
 * Bundle or other serialized state.
 */
package com.ixlevio.landing.dashboard.model.performance;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One dashboard performance card, opened in its detail screen when tapped.
 */
public class DashboardPrefData implements Serializable {
  @SerializedName("id") private Integer id;
  @SerializedName("title") private String title;

  public String getTitle() {
    return title;
  }
}

/*
 * Gson model of one in-app campaign, read only through getters. Every field is boxed or a
 * reference, so any key missing from the JSON stays null, and callers must check before unboxing
 * or iterating. Cta holds the campaign's buttons in the order they were sent.
 */
package com.ixlevio.landing.dashboard.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The active in-app campaign: what it shows, on which landing tabs (0 dashboard, 1 cards,
 * 2 vehicles, 3 reports) and for how long before it can be closed.
 */
public class InAppNotifResponse {
  @SerializedName("id") private Integer id;
  @SerializedName("number_of_sessions") private Integer numberOfSessions;
  @SerializedName("image_path") private String imagePath;
  /**
   * Null, not empty, when the key is absent.
   */
  @SerializedName("trigger_screens") private List<Integer> triggerScreens;
  @SerializedName("max_times_screen_visiblity") private Long maxTimesScreenVisiblity;
  @SerializedName("campaign_name") private String campaignName;
  @SerializedName("title") private String title;
  @SerializedName("description") private String description;
  /**
   * A list, so a campaign can carry several buttons, each with its own kind and landing.
   */
  @SerializedName("cta") private List<Cta> cta;

  public Integer getId() {
    return id;
  }

  public Integer getNumberOfSessions() {
    return numberOfSessions;
  }

  public String getImagePath() {
    return imagePath;
  }

  public List<Integer> getTriggerScreens() {
    return triggerScreens;
  }

  public Long getMaxTimesScreenVisiblity() {
    return maxTimesScreenVisiblity;
  }

  public String getCampaignName() {
    return campaignName;
  }

  public String getTitle() {
    return title;
  }

  public String getDescription() {
    return description;
  }

  public List<Cta> getCta() {
    return cta;
  }

  /**
   * A campaign button: its text, what kind of action it starts and where it leads.
   */
  public static class Cta {
    @SerializedName("text") private String text;
    /**
     * Boxed, so a missing kind stays null. Comparing it with a plain int would unbox it and throw.
     */
    @SerializedName("kind") private Integer kind;
    @SerializedName("landing") private String landing;

    public String getText() {
      return text;
    }

    public Integer getKind() {
      return kind;
    }

    public String getLanding() {
      return landing;
    }
  }
}

/*
 * Gson model whose getter turns a missing cards key into a fresh empty list, so callers can
 * iterate without a null check.
 */
package com.ixlevio.landing.dashboard.model.performance;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Which performance cards the dashboard shows, in order.
 */
public class DashboardDynamicCardsModel {
  @SerializedName("cards") private List<DashboardPrefData> cards;

  public List<DashboardPrefData> getCards() {
    return cards == null ? new ArrayList<>() : cards;
  }
}

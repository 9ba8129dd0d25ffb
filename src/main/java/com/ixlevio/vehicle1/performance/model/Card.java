/*
 * Gson model of a card: a type, an optional title and a nested data block. getCardTitle and
 * getUnit derive display values from the type through PerformanceMetrics.MetricInfo. A null card
 * type, with no title in the reply, gives a null title and -1 as the unit id.
 */
package com.ixlevio.vehicle1.performance.model;

import com.google.gson.annotations.SerializedName;
import com.ixlevio.vehicle1.performance.constants.PerformanceMetrics;

import java.util.Map;

/**
 * One performance card from the server. The title falls back to the metric's name and the unit is
 * the metric's string resource, both chosen by card type.
 */
public class Card {
    @SerializedName("card_type")
    private Integer cardType;
    @SerializedName("card_title")
    private String cardTitle;
    @SerializedName("data")
    private CardData data;

    public Integer getCardType() {
        return cardType;
    }

    public String getCardTitle() {
        // A title from the server always wins, even an empty one. The metric title is looked up
        // only when the title is null and the type is known.
        if (cardTitle == null && cardType != null) {
            return PerformanceMetrics.MetricInfo.getTitle(cardType);
        }
        return cardTitle;
    }

    /**
     * Returns a string resource id, not text, and -1 marks a missing type. The unboxing of
     * cardType happens only after the null check.
     */
    public int getUnit() {
        return cardType == null ? -1 : PerformanceMetrics.MetricInfo.getUnitResId(cardType);
    }

    public CardData getData() {
        return data;
    }

    /**
     * Values of one card: a current value, the 1, 7 and 30 day figures, or a health matrix of
     * parameter name to status.
     */
    public static class CardData {
        /**
         * Every field stays null when its key is missing from the reply, so readers must expect
         * null for any value they do not need.
         */
        @SerializedName("value")
        private Double value;
        @SerializedName("last_1d")
        private Double last1d;
        @SerializedName("last_7d")
        private Double last7d;
        @SerializedName("last_30d")
        private Double last30d;
        @SerializedName("health_matrix")
        private Map<String, String> healthMatrix;

        public Double getValue() {
            return value;
        }

        public Double getLast1d() {
            return last1d;
        }

        public Double getLast7d() {
            return last7d;
        }

        public Double getLast30d() {
            return last30d;
        }

        public Map<String, String> getHealthMatrix() {
            return healthMatrix;
        }
    }
}

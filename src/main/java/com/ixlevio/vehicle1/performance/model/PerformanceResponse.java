/*
 * Holds the Card list Gson fills from the "cards" key; it stays null, not empty, when the key is
 * missing.
 */
package com.ixlevio.vehicle1.performance.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of a vehicle's performance cards.
 */
public class PerformanceResponse {
    @SerializedName("cards")
    private List<Card> cards;

    public List<Card> getCards() {
        return cards;
    }

    public void setCards(List<Card> cards) {
        this.cards = cards;
    }
}

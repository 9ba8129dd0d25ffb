/*
 * Carries one card between Gson, the fragment's card list and the open-report event, and its
 * setters let the app build or change cards too.
 */
package com.ixlevio.reports.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one report card of a vehicle; the card type (0 to 10) picks the report that
 * ReportNavigator opens.
 */
public class ReportCardData {
    /**
     * Boxed, so a card without vehicle_id keeps null here.
     */
    @SerializedName("vehicle_id")
    private Long vehicleId;
    /**
     * Primitive, so a card without card_type reads as 0.
     */
    @SerializedName("card_type")
    private int cardType;
    @SerializedName("title")
    private String title;
    @SerializedName("description")
    private String description;

    public Long getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(Long vehicleId) {
        this.vehicleId = vehicleId;
    }

    public int getCardType() {
        return cardType;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}

/*
 * Gson model of an event's meta details: speed, a transaction type and amount, a duration and a
 * polygon name.
 */
package com.ixlevio.vehicle1.model;

import com.google.gson.annotations.SerializedName;

public class VehiclePassbookMeta {

    /**
     * Speed and duration are boxed Longs, so they are null when absent rather than 0.
     */
    @SerializedName("speed")
    private Long speed;

    /**
     * An absent "transaction_type" reads as 0, the value PassbookEvent1.CREDIT uses.
     */
    @SerializedName("transaction_type")
    private int transactionType;

    /**
     * Primitive, so a missing amount reads as 0.0.
     */
    @SerializedName("transaction_amount")
    private double amount;

    @SerializedName("duration")
    private Long duration;

    @SerializedName("polygon_name")
    private String polygonName;


    public Long getDuration() {
        return duration;
    }

    public void setDuration(Long duration) {
        this.duration = duration;
    }

    public String getPolygonName() {
        return polygonName;
    }

    public void setPolygonName(String polygonName) {
        this.polygonName = polygonName;
    }



    public Long getSpeed() {
        return speed;
    }

    public void setSpeed(Long speed) {
        this.speed = speed;
    }

    public int getTransactionType() {
        return transactionType;
    }

    public void setTransactionType(int transactionType) {
        this.transactionType = transactionType;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

}

/*
 * Gson model of a card in the initial data, readable only through getters, so instances come from
 * deserialization. Boxed and reference fields stay null when their key is missing, while primitive
 * fields fall back to 0 or false.
 */
package com.ixlevio.landing.cardfragment.model;

import com.google.gson.annotations.SerializedName;
import com.ixlevio.cards.model.CardPassbook;

/**
 * Card as sent in the initial data. Types 0 and 2 are fuel cards, type 1 is prepaid.
 */
public class CardConfig {
  @SerializedName("id") private Long id;
  /**
   * A primitive long, so a missing expiry reads as 0 rather than null.
   */
  @SerializedName("data_expiry_time") private long dataExpiryTime;
  @SerializedName("action_in_progress") private ActionInProgress actionInProgress;
  @SerializedName("balance") private Double balance;
  @SerializedName("blocked") private boolean blocked;
  @SerializedName("card_number") private String cardNumber;
  @SerializedName("passbook") private CardPassbook cardPassbook;
  @SerializedName("card_type") private int cardType;
  @SerializedName("created_ts") private Long createdTs;
  @SerializedName("last_txn_amount") private Double lastTxnAmount;
  @SerializedName("last_txn_ts") private Long lastTxnTs;
  @SerializedName("notifying_number") private String notifyingNumber;
  /**
   * A primitive int code that reads 0 when the key is absent.
   */
  @SerializedName("state") private int state;
  @SerializedName("transaction_limit") private Double transactionLimit;
  /**
   * Holds a single nullable Long from vehicle_id, not a list.
   */
  @SerializedName("vehicle_id") private Long vehicleIdList;

  public Long getId() {
    return id;
  }

  public long getDataExpiryTime() {
    return dataExpiryTime;
  }

  public ActionInProgress getActionInProgress() {
    return actionInProgress;
  }

  public Double getBalance() {
    return balance;
  }

  public boolean isBlocked() {
    return blocked;
  }

  public String getCardNumber() {
    return cardNumber;
  }

  public CardPassbook getCardPassbook() {
    return cardPassbook;
  }

  public int getCardType() {
    return cardType;
  }

  public Long getCreatedTs() {
    return createdTs;
  }

  public Double getLastTxnAmount() {
    return lastTxnAmount;
  }

  public Long getLastTxnTs() {
    return lastTxnTs;
  }

  public String getNotifyingNumber() {
    return notifyingNumber;
  }

  public int getState() {
    return state;
  }

  public Double getTransactionLimit() {
    return transactionLimit;
  }

  public Long getVehicleIdList() {
    return vehicleIdList;
  }

  /**
   * A block, unblock, debit or credit request still being processed for the card.
   */
  public static class ActionInProgress {
    /**
     * Boxed, so a missing in_progress key stays null; isInProgress turns that null into false.
     */
    @SerializedName("in_progress") private Boolean inProgress;
    @SerializedName("action") private String action;

    /**
     * Unboxes without failing on null: null and false both give false, and only an explicit true
     * gives true.
     */
    public boolean isInProgress() {
      return inProgress != null && inProgress;
    }

    public String getAction() {
      return action;
    }
  }
}

/*
 * Gson model of one passbook entry, read through getters. The amount and timestamp are boxed and
 * stay null when absent, while a missing type reads as 0.
 */
package com.ixlevio.landing.cardfragment.model;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of a card passbook. Transaction type 1 is a debit.
 */
public class CardTransaction {
  @SerializedName("transaction_type") private int transactionType;
  @SerializedName("transaction_ts") private Long transaction_ts;
  @SerializedName("amount") private Double amount;
  /**
   * Read from reference_id; the getter keeps the field's spelling.
   */
  @SerializedName("reference_id") private String refrenceId;

  public int getTransactionType() {
    return transactionType;
  }

  public Long getTransaction_ts() {
    return transaction_ts;
  }

  public Double getAmount() {
    return amount;
  }

  public String getRefrenceId() {
    return refrenceId;
  }
}

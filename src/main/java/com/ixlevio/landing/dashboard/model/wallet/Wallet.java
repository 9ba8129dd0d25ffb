/*
 * Gson model of one wallet balance card, stored through IdentifiableItem with its type as the
 * unique id. Two wallets of the same type therefore share one id.
 */
package com.ixlevio.landing.dashboard.model.wallet;

import com.google.gson.annotations.SerializedName;
import com.ixlevio.items.IdentifiableItem;

/**
 * Balance card of one wallet. Type 0 is the fuel wallet, 1 prepaid and 2 the fastag account; the
 * type is also the wallet's id.
 */
public class Wallet extends IdentifiableItem {
  @SerializedName("type") private int type;
  /**
   * Unlike the last amount, the balance is returned as is and may be null.
   */
  @SerializedName("balance") private Double balance;
  @SerializedName("last_txn_amount") private Double lastTxnAmount;
  /**
   * A primitive long, so a missing timestamp reads as 0.
   */
  @SerializedName("last_txn_ts") private long lastTxnTs;
  @SerializedName("transaction_type") private int transactionType;
  @SerializedName("meta") private WalletMeta walletMeta;

  @Override
  public String getUniqueId() {
    // Example: a prepaid wallet with type 1 has the id "1".
    return String.valueOf(type);
  }

  public int getType() {
    return type;
  }

  public Double getBalance() {
    return balance;
  }

  /**
   * A missing amount reads as 0, which shows as no transactions.
   */
  public Double getLastTxnAmount() {
    return lastTxnAmount == null ? 0d : lastTxnAmount;
  }

  public long getLastTxnTs() {
    return lastTxnTs;
  }

  public int getTransactionType() {
    return transactionType;
  }

  public WalletMeta getWalletMeta() {
    return walletMeta;
  }
}

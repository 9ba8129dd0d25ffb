/*
 * Gson fills these fields from the transaction JSON, and the getters hand them out unchanged.
 * Every field has a boxed type, so any key the server omits reads as null rather than as zero or
 * false.
 */
package com.ixlevio.wallet.model;

import com.google.gson.annotations.SerializedName;

/**
 * One passbook transaction. Type 1 is a debit, 0 and 2 are credits; the three value points are
 * the descriptive lines the server chose for the row.
 */
public class NewPassbookData {

    @SerializedName("value_point_1")
    private String valuePoint1;

    @SerializedName("value_point_2")
    private String valuePoint2;

    @SerializedName("value_point_3")
    private String valuePoint3;

    @SerializedName("txn_amount")
    private Double transactionAmount;

    /**
     * Kept exactly as the server sends it; no unit conversion happens here.
     */
    @SerializedName("txn_ts")
    private Long transactionTs;

    @SerializedName("type")
    private Integer type;

    public String getValuePoint1() {
        return valuePoint1;
    }

    public String getValuePoint2() {
        return valuePoint2;
    }

    public String getValuePoint3() {
        return valuePoint3;
    }

    public Double getTransactionAmount() {
        return transactionAmount;
    }

    public Long getTransactionTs() {
        return transactionTs;
    }

    public Integer getType() {
        return type;
    }
}

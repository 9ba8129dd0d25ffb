/*
 * Gson model of a wallet's extra details. Every field is boxed or a reference, so absent keys stay
 * null and callers must check them, especially before unboxing showMab or balanceStatus.
 */
package com.ixlevio.landing.dashboard.model.wallet;

import com.google.gson.annotations.SerializedName;

/**
 * Minimum balance state of a wallet (0 normal, 1 critical, 2 blocked) and the web link, with the
 * POST parameter, that loads money into it.
 */
public class WalletMeta {
  @SerializedName("balance_status") private Integer balanceStatus;
  @SerializedName("mab") private Double mab;
  @SerializedName("show_mab") private Boolean showMab;
  @SerializedName("url") private String url;
  /**
   * The parameter's name and value arrive as a pair, and both are needed to form the parameter.
   */
  @SerializedName("param_name") private String paramName;
  @SerializedName("param_value") private String paramValue;

  public Integer getBalanceStatus() {
    return balanceStatus;
  }

  public Double getMab() {
    return mab;
  }

  public Boolean getShowMab() {
    return showMab;
  }

  public String getUrl() {
    return url;
  }

  public String getParamName() {
    return paramName;
  }

  public String getParamValue() {
    return paramValue;
  }
}

package com.ixlevio.cards.adapter;

import com.bumptech.glide.p.f_2;

public final class RequestOptionsInjector implements i.b<CardTransactionAdapter.TransactionViewHolder> {
  /**
   * Each view holder gets the request options passed in.
   */
  public static void injectRequestOptions(
      CardTransactionAdapter.TransactionViewHolder transactionViewHolder, f_2 requestOptions) {
    transactionViewHolder.requestOptions = requestOptions;
  }
}

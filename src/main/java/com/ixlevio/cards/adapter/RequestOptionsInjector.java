/*
 * Supplies Glide RequestOptions to a CardTransactionAdapter.TransactionViewHolder by writing its
 * requestOptions field; injectMembers fetches the value from the provider and passes it to the
 * static helper.
 */
package com.ixlevio.cards.adapter;

import dagger.MembersInjector;

import javax.inject.Provider;

import com.bumptech.glide.request.RequestOptions;

public final class RequestOptionsInjector implements MembersInjector<CardTransactionAdapter.TransactionViewHolder> {
  private final Provider<RequestOptions> requestOptionsProvider;

  public RequestOptionsInjector(Provider<RequestOptions> requestOptionsProvider) {
    this.requestOptionsProvider = requestOptionsProvider;
  }

  @Override
  public void injectMembers(CardTransactionAdapter.TransactionViewHolder instance) {
    // The provider is queried once per holder injected, so each holder gets whatever the provider
    // returns at that moment.
    injectRequestOptions(instance, requestOptionsProvider.get());
  }

  public static void injectRequestOptions(
      CardTransactionAdapter.TransactionViewHolder transactionViewHolder, RequestOptions requestOptions) {
    transactionViewHolder.requestOptions = requestOptions;
  }
}

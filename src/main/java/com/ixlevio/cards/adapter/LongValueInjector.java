/*
 * Hands a card id to a CardTransactionAdapter through its setCardId setter rather than a direct
 * field write; injectMembers asks the provider for a Long on each call and delegates to the static
 * injectLongValue.
 */
package com.ixlevio.cards.adapter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LongValueInjector implements MembersInjector<CardTransactionAdapter> {
  private final Provider<Long> cardIdProvider;

  public LongValueInjector(Provider<Long> cardIdProvider) {
    this.cardIdProvider = cardIdProvider;
  }

  @Override
  public void injectMembers(CardTransactionAdapter instance) {
    injectLongValue(instance, cardIdProvider.get());
  }

  public static void injectLongValue(CardTransactionAdapter cardTransactionAdapter, Long cardId) {
    cardTransactionAdapter.setCardId(cardId);
  }
}

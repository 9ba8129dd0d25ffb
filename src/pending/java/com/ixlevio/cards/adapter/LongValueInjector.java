package com.ixlevio.cards.adapter;

public final class LongValueInjector implements i.b<CardTransactionAdapter> {
  /**
   * The boxed Long may be null; it is assigned unchanged.
   */
  public static void injectLongValue(CardTransactionAdapter cardTransactionAdapter, Long cardId) {
    cardTransactionAdapter.cardId = cardId;
  }
}

package com.ixlevio.cards.adapter;

import android.content.Context;

public final class ContextInjector implements i.b<CardPagerAdapter> {
  /**
   * Stores the given context on the adapter.
   */
  public static void injectContext(CardPagerAdapter cardPagerAdapter, Context context) {
    cardPagerAdapter.context = context;
  }
}

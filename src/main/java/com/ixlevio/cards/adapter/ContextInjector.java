/*
 * Sets the context field of a CardPagerAdapter: injectMembers takes one Context from the provider
 * on each call and hands it to the static injectContext, which callers can also use with a Context
 * they already hold.
 */
package com.ixlevio.cards.adapter;

import dagger.MembersInjector;

import javax.inject.Provider;

import android.content.Context;

public final class ContextInjector implements MembersInjector<CardPagerAdapter> {
  private final Provider<Context> contextProvider;

  public ContextInjector(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public void injectMembers(CardPagerAdapter instance) {
    injectContext(instance, contextProvider.get());
  }

  public static void injectContext(CardPagerAdapter cardPagerAdapter, Context context) {
    cardPagerAdapter.context = context;
  }
}

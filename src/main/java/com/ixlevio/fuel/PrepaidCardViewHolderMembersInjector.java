/*
 * Each injectMembers call takes one Glide RequestOptions from the provider and writes it through
 * the static helper. Code that already holds RequestOptions can call the helper directly. The
 * target field must be reachable from this package.
 */
package com.ixlevio.fuel;

import com.bumptech.glide.request.RequestOptions;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the RequestOptions request manager on a PrepaidCardViewHolder's imageRequestOptions field.
 */
public final class PrepaidCardViewHolderMembersInjector
    implements MembersInjector<PrepaidCardViewHolder> {
  private final Provider<RequestOptions> requestManagerProvider;

  public PrepaidCardViewHolderMembersInjector(Provider<RequestOptions> requestManagerProvider) {
    this.requestManagerProvider = requestManagerProvider;
  }

  @Override
  public void injectMembers(PrepaidCardViewHolder instance) {
    injectRequestManager(instance, requestManagerProvider.get());
  }

  public static void injectRequestManager(
      final PrepaidCardViewHolder instance, final RequestOptions requestManager) {
    instance.imageRequestOptions = requestManager;
  }
}

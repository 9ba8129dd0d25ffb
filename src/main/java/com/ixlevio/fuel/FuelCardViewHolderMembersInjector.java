/*
 * Dagger members injector that sets a FuelCardViewHolder's requestOptions field to Glide
 * RequestOptions from its provider, calling get() once per injection. The static setter can set
 * the field directly.
 */
package com.ixlevio.fuel;

import com.bumptech.glide.request.RequestOptions;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FuelCardViewHolderMembersInjector implements MembersInjector<FuelCardViewHolder> {
  private final Provider<RequestOptions> requestManagerProvider;

  public FuelCardViewHolderMembersInjector(Provider<RequestOptions> requestManagerProvider) {
    this.requestManagerProvider = requestManagerProvider;
  }

  @Override
  public void injectMembers(FuelCardViewHolder instance) {
    injectRequestManager(instance, requestManagerProvider.get());
  }

  public static void injectRequestManager(FuelCardViewHolder instance, RequestOptions requestManager) {
    instance.requestOptions = requestManager;
  }
}

/*
 * For each FastagCardViewHolder given to injectMembers, takes one value from each of two providers
 * and writes them to the holder's navigator and fastagApiService fields, navigator first. Either
 * field can also be set alone through its static setter, with no provider involved.
 */
package com.ixlevio.fuel;

import com.ixlevio.factory.ActivityNavigator;
import com.ixlevio.fastag.FastagHttpApiService;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects the navigator and the FasTag API service.
 */
public final class FastagCardViewHolderMembersInjector implements MembersInjector<FastagCardViewHolder> {
  private final Provider<ActivityNavigator> navigatorProvider;
  /**
   * The value from this provider ends up in the holder's field named fastagApiService.
   */
  private final Provider<FastagHttpApiService> apiServiceProvider;

  public FastagCardViewHolderMembersInjector(Provider<ActivityNavigator> navigatorProvider, Provider<FastagHttpApiService> apiServiceProvider) {
    this.navigatorProvider = navigatorProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public void injectMembers(FastagCardViewHolder instance) {
    injectNavigator(instance, navigatorProvider.get());
    injectApiService(instance, apiServiceProvider.get());
  }

  public static void injectNavigator(FastagCardViewHolder instance, ActivityNavigator navigator) {
    instance.navigator = navigator;
  }

  public static void injectApiService(FastagCardViewHolder instance, FastagHttpApiService apiService) {
    instance.fastagApiService = apiService;
  }
}

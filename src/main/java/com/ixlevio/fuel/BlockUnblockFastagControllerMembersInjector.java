/*
 * Dagger members injector for BlockUnblockFastagController. Each injectMembers call asks both
 * providers for a value, storing the FastagHttpApiService in apiService and the ActivityNavigator
 * in limitHelper. The static helpers perform the same field writes for callers that already hold
 * the values.
 */
package com.ixlevio.fuel;

import com.ixlevio.factory.ActivityNavigator;
import com.ixlevio.fastag.FastagHttpApiService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BlockUnblockFastagControllerMembersInjector
    implements MembersInjector<BlockUnblockFastagController> {
  private final Provider<FastagHttpApiService> fastagApiProvider;
  private final Provider<ActivityNavigator> limitHelperProvider;

  public BlockUnblockFastagControllerMembersInjector(Provider<FastagHttpApiService> fastagApiProvider, Provider<ActivityNavigator> limitHelperProvider) {
    this.fastagApiProvider = fastagApiProvider;
    this.limitHelperProvider = limitHelperProvider;
  }

  @Override
  public void injectMembers(BlockUnblockFastagController instance) {
    injectFastagApi(instance, fastagApiProvider.get());
    injectListener(instance, limitHelperProvider.get());
  }

  public static void injectFastagApi(
      final BlockUnblockFastagController instance, final FastagHttpApiService fastagApi) {
    instance.apiService = fastagApi;
  }

  /**
   * Writes the limitHelper field; injectMembers feeds it from limitHelperProvider.
   */
  public static void injectListener(
      final BlockUnblockFastagController instance, final ActivityNavigator limitHelper) {
    instance.limitHelper = limitHelper;
  }
}

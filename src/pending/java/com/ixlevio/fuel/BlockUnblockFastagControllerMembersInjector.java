package com.ixlevio.fuel;

import com.ixlevio.factory.ActivityNavigator;
import com.ixlevio.fastag.FastagHttpApiService;

import dagger.MembersInjector;

/**
 * Sets the FASTag API and the ActivityNavigator, which is stored as limitHelper.
 */
public final class BlockUnblockFastagControllerMembersInjector
    implements MembersInjector<BlockUnblockFastagController> {

  public static void injectFastagApi(
      final BlockUnblockFastagController instance, final FastagHttpApiService fastagApi) {
    instance.apiService = fastagApi;
  }

  public static void injectListener(
      final BlockUnblockFastagController instance, final ActivityNavigator limitHelper) {
    instance.limitHelper = limitHelper;
  }
}

package com.ixlevio.fuel;

import com.ixlevio.factory.ActivityNavigator;
import com.ixlevio.fastag.FastagHttpApiService;

import dagger.MembersInjector;

/**
 * Sets the navigator and the FASTag API on TransactionController.
 */
public final class TransactionControllerMembersInjector
    implements MembersInjector<TransactionController> {

  public static void injectListener(
      final TransactionController instance, final ActivityNavigator listener) {
    // The ActivityNavigator is stored in the field named certificateDownloader.
    instance.certificateDownloader = listener;
  }

  public static void injectFastagApi(
      final TransactionController instance, final FastagHttpApiService fastagApi) {
    instance.apiService = fastagApi;
  }
}

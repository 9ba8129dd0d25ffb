package com.ixlevio.fuel;

import com.ixlevio.factory.ActivityNavigator;
import com.ixlevio.fastag.FastagHttpApiService;

import dagger.MembersInjector;

/**
 * Sets the FASTag API and the navigator on AttachFastagDialog.
 */
public final class AttachFastagDialogMembersInjector
    implements MembersInjector<AttachFastagDialog> {

  public static void injectFastagApi(
      final AttachFastagDialog instance, final FastagHttpApiService fastagApi) {
    instance.fastagHttpApiService = fastagApi;
  }

  public static void injectListener(
      final AttachFastagDialog instance, final ActivityNavigator listener) {
    // The ActivityNavigator is stored in the field named analyticsTracker.
    instance.analyticsTracker = listener;
  }
}

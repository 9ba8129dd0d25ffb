/*
 * Dagger members injector for AttachFastagDialog. Each injectMembers call pulls one
 * FastagHttpApiService and one ActivityNavigator from its providers. It writes them into the
 * dialog's fields through the two static helpers, which can also be called directly with values
 * already in hand. Both target fields must be reachable from this package for the writes to
 * compile.
 */
package com.ixlevio.fuel;

import com.ixlevio.factory.ActivityNavigator;
import com.ixlevio.fastag.FastagHttpApiService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AttachFastagDialogMembersInjector
    implements MembersInjector<AttachFastagDialog> {
  private final Provider<FastagHttpApiService> fastagApiProvider;
  private final Provider<ActivityNavigator> listenerProvider;

  public AttachFastagDialogMembersInjector(Provider<FastagHttpApiService> fastagApiProvider, Provider<ActivityNavigator> listenerProvider) {
    this.fastagApiProvider = fastagApiProvider;
    this.listenerProvider = listenerProvider;
  }

  @Override
  public void injectMembers(AttachFastagDialog instance) {
    injectFastagApi(instance, fastagApiProvider.get());
    injectListener(instance, listenerProvider.get());
  }

  public static void injectFastagApi(
      final AttachFastagDialog instance, final FastagHttpApiService fastagApi) {
    instance.fastagHttpApiService = fastagApi;
  }

  public static void injectListener(
      final AttachFastagDialog instance, final ActivityNavigator listener) {
    // The navigator passed in as listener is stored in the field named analyticsTracker.
    instance.analyticsTracker = listener;
  }
}

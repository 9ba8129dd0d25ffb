/*
 * Dagger members injector for TransactionController. Each injectMembers call takes an
 * ActivityNavigator and then a FastagHttpApiService from its providers and stores them in
 * navigator and apiService. The static helpers make the same writes for callers already holding
 * the values. Both fields must be reachable from this package.
 */
package com.ixlevio.fuel;

import com.ixlevio.factory.ActivityNavigator;
import com.ixlevio.fastag.FastagHttpApiService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TransactionControllerMembersInjector
    implements MembersInjector<TransactionController> {
  private final Provider<ActivityNavigator> listenerProvider;
  private final Provider<FastagHttpApiService> fastagApiProvider;

  public TransactionControllerMembersInjector(Provider<ActivityNavigator> listenerProvider, Provider<FastagHttpApiService> fastagApiProvider) {
    this.listenerProvider = listenerProvider;
    this.fastagApiProvider = fastagApiProvider;
  }

  @Override
  public void injectMembers(TransactionController instance) {
    injectListener(instance, listenerProvider.get());
    injectFastagApi(instance, fastagApiProvider.get());
  }

  public static void injectListener(
      final TransactionController instance, final ActivityNavigator listener) {
    instance.navigator = listener;
  }

  public static void injectFastagApi(
      final TransactionController instance, final FastagHttpApiService fastagApi) {
    instance.apiService = fastagApi;
  }
}

/*
 * Sets ContactPresenter's api field from a provider. injectMembers fetches one IxlevioApiService
 * per call and hands it to the static injectApi.
 */
package com.ixlevio.landing.landingdashboard.presenter;

import com.ixlevio.network.api.IxlevioApiService;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ContactPresenterMembersInjector implements MembersInjector<ContactPresenter> {
  /**
   * Queried on each injectMembers call; scoping decides whether presenters share one service.
   */
  private final Provider<IxlevioApiService> apiProvider;

  public ContactPresenterMembersInjector(Provider<IxlevioApiService> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public void injectMembers(ContactPresenter instance) {
    injectApi(instance, apiProvider.get());
  }

  /**
   * Assigns the IxlevioApiService that ContactPresenter's network calls depend on.
   */
  public static void injectApi(ContactPresenter instance, IxlevioApiService api) {
    instance.api = api;
  }
}

package com.ixlevio.landing.landingdashboard.presenter;

import com.ixlevio.network.api.service.ApiService;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ContactPresenterMembersInjector implements MembersInjector<ContactPresenter> {
  private final Provider<ApiService> apiProvider;

  public ContactPresenterMembersInjector(Provider<ApiService> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public void injectMembers(ContactPresenter instance) {
    injectApi(instance, apiProvider.get());
  }

  /**
   * Assigns the ApiService that ContactPresenter's network calls depend on.
   */
  public static void injectApi(ContactPresenter instance, ApiService api) {
    instance.api = api;
  }
}

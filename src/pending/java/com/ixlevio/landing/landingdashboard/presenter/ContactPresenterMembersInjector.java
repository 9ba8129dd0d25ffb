package com.ixlevio.landing.landingdashboard.presenter;

import com.ixlevio.network.api.service.ApiService;

public final class ContactPresenterMembersInjector implements i.b<ContactPresenter> {
  /**
   * Assigns the ApiService that ContactPresenter's network calls depend on.
   */
  public static void injectApi(ContactPresenter instance, ApiService api) {
    instance.api = api;
  }
}

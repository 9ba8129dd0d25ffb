/*
 * Gives a RequestFormActivity its FormHttpApiService by writing the formHttpApiService field.
 * injectMembers takes the service from the provider and passes it to the static injectDependency,
 * which callers can also use with their own instance.
 */
package com.ixlevio.requestform;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RequestFormActivityInjector implements MembersInjector<RequestFormActivity> {
  private final Provider<FormHttpApiService> formHttpApiServiceProvider;

  public RequestFormActivityInjector(Provider<FormHttpApiService> formHttpApiServiceProvider) {
    this.formHttpApiServiceProvider = formHttpApiServiceProvider;
  }

  @Override
  public void injectMembers(RequestFormActivity instance) {
    injectDependency(instance, formHttpApiServiceProvider.get());
  }

  public static void injectDependency(RequestFormActivity requestFormActivity, FormHttpApiService formHttpApiService) {
    requestFormActivity.formHttpApiService = formHttpApiService;
  }
}

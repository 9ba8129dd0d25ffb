package com.ixlevio.requestform;

/**
 * Assigns the injected API service straight into the activity field.
 */
public final class RequestFormActivityInjector implements i.b<RequestFormActivity> {
  public static void injectDependency(RequestFormActivity requestFormActivity, FormHttpApiService formHttpApiService) {
    requestFormActivity.formHttpApiService = formHttpApiService;
  }
}

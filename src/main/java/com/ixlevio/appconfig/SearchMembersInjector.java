/*
 * Dagger members injector that gives a FeatureGatingManager's sharedPref field a Lazy over the
 * PrefsStore provider. The constructor and create only hold that provider.
 */
package com.ixlevio.appconfig;

import com.ixlevio.core.store.PrefsStore;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class SearchMembersInjector implements MembersInjector<FeatureGatingManager> {
  private final Provider<PrefsStore> sharedPrefsProvider;

  public SearchMembersInjector(Provider<PrefsStore> sharedPrefsProvider) {
    this.sharedPrefsProvider = sharedPrefsProvider;
  }

  public static SearchMembersInjector create(Provider<PrefsStore> sharedPrefsProvider) {
    return new SearchMembersInjector(sharedPrefsProvider);
  }

  @Override
  public void injectMembers(FeatureGatingManager instance) {
    // Each call wraps the provider in a new DoubleCheck, so each injected instance caches its own
    // PrefsStore after its first get().
    injectSearchView(instance, DoubleCheck.lazy(sharedPrefsProvider));
  }

  public static void injectSearchView(FeatureGatingManager instance, Lazy<PrefsStore> sharedPrefs) {
    instance.sharedPref = sharedPrefs;
  }
}

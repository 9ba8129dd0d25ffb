package com.ixlevio.appconfig;

import com.ixlevio.core.store.PrefsStore;

import dagger.Lazy;
import dagger.MembersInjector;

/**
 * Sets the lazily resolved preferences store on the manager; the store is only created on the
 * first get() call.
 */
public final class SearchMembersInjector implements MembersInjector<FeatureGatingManager> {
  public static void injectSearchView(FeatureGatingManager instance, Lazy<PrefsStore> sharedPrefs) {
    instance.sharedPrefs = sharedPrefs;
  }
}

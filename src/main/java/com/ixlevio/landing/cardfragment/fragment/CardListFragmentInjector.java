/*
 * Dagger members injector for CardListFragment. Each injectMembers call gets one ActivityNavigator
 * from the provider and writes it into the fragment's package-visible presenter field through
 * injectPresenter, which can also be called directly.
 */
package com.ixlevio.landing.cardfragment.fragment;

import com.ixlevio.factory.ActivityNavigator;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class CardListFragmentInjector implements MembersInjector<CardListFragment> {
  private final Provider<ActivityNavigator> fragmentpresenterProvider;

  public CardListFragmentInjector(Provider<ActivityNavigator> fragmentpresenterProvider) {
    this.fragmentpresenterProvider = fragmentpresenterProvider;
  }

  @Override
  public void injectMembers(CardListFragment instance) {
    injectPresenter(instance, fragmentpresenterProvider.get());
  }

    public static void injectPresenter(CardListFragment object, ActivityNavigator fragmentpresenter) {
        object.presenter = fragmentpresenter;
    }
}

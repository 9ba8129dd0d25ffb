/*
 * Dagger members injector for LiveViewFragment: injectMembers pulls one LocationPresenter and one
 * ActivityNavigator from their providers and assigns them to the fragment's package-private
 * fields, and the static methods allow each field to be set on its own.
 */
package com.ixlevio.vehicle1.location.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import com.ixlevio.factory.ActivityNavigator;
import com.ixlevio.vehicle1.presenter.LocationPresenter;

public final class LiveViewFragmentInjector implements MembersInjector<LiveViewFragment> {
  private final Provider<LocationPresenter> locationPresenterProvider;
  private final Provider<ActivityNavigator> navigatorProvider;

  public LiveViewFragmentInjector(
      Provider<LocationPresenter> locationPresenterProvider,
      Provider<ActivityNavigator> navigatorProvider) {
    this.locationPresenterProvider = locationPresenterProvider;
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public void injectMembers(LiveViewFragment instance) {
    // The fragment calls this from onCreateView, so both fields are set before setupUI and before
    // any driver event uses navigator.
    injectLocationPresenter(instance, locationPresenterProvider.get());
    injectNavigator(instance, navigatorProvider.get());
  }

    public static void injectLocationPresenter(LiveViewFragment instance, LocationPresenter locationPresenter) {
        instance.locationPresenter = locationPresenter;
    }

    public static void injectNavigator(LiveViewFragment instance, ActivityNavigator navigator) {
        instance.navigator = navigator;
    }
}

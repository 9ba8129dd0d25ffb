package com.ixlevio.landing.cardfragment.fragment;

import com.ixlevio.factory.ActivityNavigator;

/**
 * Sets the injected presenter field directly, so that field must stay non-private.
 */
public final class CardListFragmentInjector implements i.b<CardListFragment> {

    public static void injectPresenter(CardListFragment object, ActivityNavigator fragmentpresenter) {
        object.presenter = fragmentpresenter;
    }
}

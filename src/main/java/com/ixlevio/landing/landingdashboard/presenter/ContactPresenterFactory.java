/*
 * Supplies ContactPresenter through its no-argument constructor; each get() returns a new instance
 * whose api field is not yet set.
 */
package com.ixlevio.landing.landingdashboard.presenter;

import dagger.internal.Factory;

public final class ContactPresenterFactory implements Factory<ContactPresenter> {
  @Override
  public ContactPresenter get() {
    return newInstance();
  }

  public static ContactPresenter newInstance() {
    return new ContactPresenter();
  }
}

package com.ixlevio.landing.landingdashboard.presenter;

public final class ContactPresenterFactory implements i.c.c<ContactPresenter> {
  @Override
  public ContactPresenter get() {
    return newInstance();
  }

  public static ContactPresenter newInstance() {
    return new ContactPresenter();
  }
}

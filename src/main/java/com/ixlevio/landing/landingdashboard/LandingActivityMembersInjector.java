/*
 * Fills seven fields of a LandingActivity from providers supplied at construction. injectMembers
 * calls each provider's get() once, in a fixed order, and passes the value to a matching static
 * setter; callers can also use these setters directly to set one field at a time. Two providers
 * both yield Handler, and they go to different fields, mainHandler and delayHandler. Several field
 * names differ from their parameter names: the ContactPresenter lands in landingPresenter and the
 * AppRatingManager in sessionManager.
 */
package com.ixlevio.landing.landingdashboard;

import android.os.Handler;

import com.ixlevio.data.AppRatingManager;
import com.ixlevio.factory.ActivityNavigator;
import com.ixlevio.landing.landingdashboard.presenter.ContactPresenter;
import com.ixlevio.language.manager.LanguageManager;
import com.ixlevio.report.navigation.ReportNavigator;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class LandingActivityMembersInjector implements MembersInjector<LandingActivity> {
  private final Provider<ActivityNavigator> navigatorProvider;
  private final Provider<Handler> mainHandlerProvider;
  private final Provider<ReportNavigator> reportNavigatorProvider;
  private final Provider<LanguageManager> languageManagerProvider;
  private final Provider<ContactPresenter> contactPresenterProvider;
  private final Provider<AppRatingManager> trackerProvider;
  /**
   * A second Handler provider, separate from mainHandlerProvider; which Handler each one yields
   * depends on how the two are bound.
   */
  private final Provider<Handler> uiHandlerProvider;

  public LandingActivityMembersInjector(
      Provider<ActivityNavigator> navigatorProvider,
      Provider<Handler> mainHandlerProvider,
      Provider<ReportNavigator> reportNavigatorProvider,
      Provider<LanguageManager> languageManagerProvider,
      Provider<ContactPresenter> contactPresenterProvider,
      Provider<AppRatingManager> trackerProvider,
      Provider<Handler> uiHandlerProvider) {
    this.navigatorProvider = navigatorProvider;
    this.mainHandlerProvider = mainHandlerProvider;
    this.reportNavigatorProvider = reportNavigatorProvider;
    this.languageManagerProvider = languageManagerProvider;
    this.contactPresenterProvider = contactPresenterProvider;
    this.trackerProvider = trackerProvider;
    this.uiHandlerProvider = uiHandlerProvider;
  }

  @Override
  public void injectMembers(LandingActivity instance) {
    // Each get() runs on every injectMembers call, so whether an activity receives a shared or a
    // fresh object depends on each provider's scope.
    injectNavigator(instance, navigatorProvider.get());
    injectMainHandler(instance, mainHandlerProvider.get());
    injectReportNavigator(instance, reportNavigatorProvider.get());
    injectLanguageManager(instance, languageManagerProvider.get());
    injectContactPresenter(instance, contactPresenterProvider.get());
    injectTracker(instance, trackerProvider.get());
    injectUiHandler(instance, uiHandlerProvider.get());
  }

  public static void injectNavigator(LandingActivity instance, ActivityNavigator navigator) {
    instance.navigator = navigator;
  }

  public static void injectMainHandler(LandingActivity instance, Handler mainHandler) {
    instance.mainHandler = mainHandler;
  }

  public static void injectReportNavigator(LandingActivity instance, ReportNavigator reportNavigator) {
    instance.reportNavigator = reportNavigator;
  }

  public static void injectLanguageManager(LandingActivity instance, LanguageManager languageManager
      ) {
    instance.languageManager = languageManager;
  }

  public static void injectContactPresenter(LandingActivity instance,
      ContactPresenter contactPresenter) {
    // The activity field is named landingPresenter, not contactPresenter.
    instance.landingPresenter = contactPresenter;
  }

  public static void injectTracker(LandingActivity instance, AppRatingManager tracker) {
    // The AppRatingManager is stored in the activity's sessionManager field.
    instance.sessionManager = tracker;
  }

  public static void injectUiHandler(LandingActivity instance, Handler uiHandler) {
    // The uiHandler Handler is stored in delayHandler, not in a field named after the parameter.
    instance.delayHandler = uiHandler;
  }
}

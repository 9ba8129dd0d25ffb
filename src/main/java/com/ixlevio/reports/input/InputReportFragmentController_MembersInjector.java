/*
 * Fills the controller's five dependency fields from Dagger providers. injectMembers asks each
 * provider for a value in a fixed order and passes it to a static setter that assigns the field
 * directly; each setter can also be called on its own. The controller asks for injection in its
 * constructor, before it first reads context or preferences.
 */
package com.ixlevio.reports.input;

import dagger.MembersInjector;

import javax.inject.Provider;

import android.content.Context;

import com.ixlevio.report.api.ReportRepository;
import com.ixlevio.report.time.TimeHelper;
import com.ixlevio.search.charts.ReportChartRenderer;

public final class InputReportFragmentController_MembersInjector implements MembersInjector<InputReportFragmentController> {
  private final Provider<Context> contextProvider;
  private final Provider<ReportChartRenderer> chartHelperProvider;
  private final Provider<InputReportGrouper> grouperProvider;
  private final Provider<ReportRepository> requesterProvider;
  private final Provider<TimeHelper> preferencesProvider;

  public InputReportFragmentController_MembersInjector(
      Provider<Context> contextProvider,
      Provider<ReportChartRenderer> chartHelperProvider,
      Provider<InputReportGrouper> grouperProvider,
      Provider<ReportRepository> requesterProvider,
      Provider<TimeHelper> preferencesProvider) {
    this.contextProvider = contextProvider;
    this.chartHelperProvider = chartHelperProvider;
    this.grouperProvider = grouperProvider;
    this.requesterProvider = requesterProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public void injectMembers(InputReportFragmentController instance) {
    // Each get may build a new value or return a shared one, depending on the provider's scope.
    injectContext(instance, contextProvider.get());
    injectChartHelper(instance, chartHelperProvider.get());
    injectGrouper(instance, grouperProvider.get());
    injectRequester(instance, requesterProvider.get());
    injectPreferences(instance, preferencesProvider.get());
  }

    /**
     * The field is assigned directly, so it must stay non-private.
     */
    public static void injectContext(InputReportFragmentController instance, Context context) {
        instance.context = context;
    }

    public static void injectChartHelper(InputReportFragmentController instance,
                                         ReportChartRenderer chartHelper) {
        instance.chartHelper = chartHelper;
    }

    public static void injectGrouper(InputReportFragmentController instance,
                                     InputReportGrouper grouper) {
        instance.grouper = grouper;
    }

    public static void injectRequester(InputReportFragmentController instance,
                                       ReportRepository requester) {
        instance.requester = requester;
    }

    public static void injectPreferences(InputReportFragmentController instance,
                                         TimeHelper preferences) {
        instance.preferences = preferences;
    }
}

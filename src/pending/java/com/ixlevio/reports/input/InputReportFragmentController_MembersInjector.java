package com.ixlevio.reports.input;

import android.content.Context;

import com.ixlevio.report.api.ReportRepository;
import com.ixlevio.report.time.TimeHelper;
import com.ixlevio.search.charts.ReportChartRenderer;

import i.b;

/**
 * Assigns the injected dependencies onto the controller's package-visible fields.
 */
public final class InputReportFragmentController_MembersInjector implements b<InputReportFragmentController> {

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

/*
 * Each static method writes one dependency into the matching package-visible field of
 * AssetReportFragment. injectMembers itself assigns nothing, so requester, chartHelper and
 * timeHelper are set only by callers of the static methods.
 */
package com.ixlevio.reports.asset.detail;

import com.ixlevio.report.api.ReportRepository;
import com.ixlevio.report.time.TimeHelper;
import com.ixlevio.search.charts.ReportChartRenderer;

import dagger.MembersInjector;

/**
 * Assigns the injected dependencies onto the fragment's package-visible fields.
 */
public final class AssetReportFragment_MembersInjector implements MembersInjector<AssetReportFragment> {
    @Override
    public void injectMembers(AssetReportFragment instance) {
        // Members are assigned through the static inject methods.
    }

    public static void injectRequester(AssetReportFragment instance, ReportRepository requester) {
        instance.requester = requester;
    }

    public static void injectChartHelper(AssetReportFragment instance, ReportChartRenderer chartHelper) {
        instance.chartHelper = chartHelper;
    }

    public static void injectTimeHelper(AssetReportFragment instance, TimeHelper timeHelper) {
        instance.timeHelper = timeHelper;
    }
}

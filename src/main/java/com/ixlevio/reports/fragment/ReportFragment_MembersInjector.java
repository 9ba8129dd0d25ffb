/*
 * Assigns ReportFragment's requester field through the static injectRequester, which works only
 * because both classes are in the same package.
 */
package com.ixlevio.reports.fragment;

import com.ixlevio.report.api.ReportRepository;

import dagger.MembersInjector;

/**
 * Assigns the injected report repository onto the fragment's package-visible field.
 */
public final class ReportFragment_MembersInjector implements MembersInjector<ReportFragment> {
    @Override
    public void injectMembers(ReportFragment instance) {
        // Members are assigned through the static inject methods.
    }

    public static void injectRequester(ReportFragment instance, ReportRepository requester) {
        instance.requester = requester;
    }
}

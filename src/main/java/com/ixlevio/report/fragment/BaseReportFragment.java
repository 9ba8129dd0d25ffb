/*
 * Shared base for report fragments: it marks a date picker child as belonging to the reports host
 * and leaves initSearch empty, so report screens get no toolbar search.
 */
package com.ixlevio.report.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;

import com.bharattrackingais.R;
import com.ixlevio.common.base.BaseFragment2;
import com.ixlevio.common.widget.date_time_picker.DatePickerFragment;

/**
 * Base of the single-report screens hosted by SubReportActivity: reports have no toolbar search,
 * and their date picker publishes its ranges for the reports host.
 */
public abstract class BaseReportFragment extends BaseFragment2 {

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The picker is looked up in the child fragment manager by date_time_picker; if there is
        // none, or it is another type, nothing is set. SummaryReportFragment reacts only to picker
        // events whose host is REPORTS.
        Fragment picker = getChildFragmentManager().findFragmentById(R.id.date_time_picker);
        if (picker instanceof DatePickerFragment) {
            ((DatePickerFragment) picker).setHost(DatePickerFragment.DatePickerHost.REPORTS);
        }
    }

    @Override
    protected void setupController(View view) {
        super.setupController(view);
    }

    @Override
    public void initSearch(SearchView searchView) {
    }
}

/*
 * Registers every report type with a FragmentController, keyed by its intent extra name. Each
 * entry has a title and a factory that builds the fragment from the vehicle id stored under that
 * key. resolveEntry then picks one entry from the intent; its title sets the toolbar and its
 * fragment fills the frame. onCreate only sets the layout, and the reports are built from
 * initViews after ButterKnife binds.
 */
package com.ixlevio.reports.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.bharattrackingais.R;
import com.ixlevio.common.base.BaseActivity;
import com.ixlevio.common.controller.FragmentController;
import com.ixlevio.report.movement.MovementReportFragment;
import com.ixlevio.report.summary.SummaryReportFragment;
import com.ixlevio.reports.asset.detail.AssetReportLauncher;
import com.ixlevio.reports.input.InputReportFragment;

/**
 * Hosts one report of a vehicle. ReportNavigator passes the vehicle id under the report's key,
 * and the key present in the intent picks the report.
 */
public class SubReportActivity extends BaseActivity {
    /**
     * Parallel to INPUT_REPORT_TITLES: key i gets title i, so both arrays must keep the same
     * length and order.
     */
    private static final String[] INPUT_REPORTS = {
            "ac_report", "compressor_report", "door_report", "drum_report", "engine_report"};
    private static final int[] INPUT_REPORT_TITLES = {
            R.string.title_ac_report, R.string.title_compressor_report, R.string.title_door_report,
            R.string.title_drum_report, R.string.title_engine_report};

    /**
     * Parallel to SUMMARY_REPORT_TITLES by index, like the input arrays.
     */
    private static final String[] SUMMARY_REPORTS = {"speed_report", "hourly_report", "stoppage_report"};
    private static final int[] SUMMARY_REPORT_TITLES = {
            R.string.title_speed_report, R.string.title_hourly_report, R.string.title_stoppage_report};

    private FragmentController reportController;

    private void setupReports(Intent intent) {
        reportController = new FragmentController(getSupportFragmentManager(), "movement_report");
        reportController.addEntry("movement_report", R.string.title_movement_report,
                () -> MovementReportFragment.create(intent.getLongExtra("movement_report", 0)));
        for (int i = 0; i < INPUT_REPORTS.length; i++) {
            // Copied into a final local so each lambda captures this iteration's key; the loop
            // counter cannot be captured.
            final String key = INPUT_REPORTS[i];
            // The lambda reads the intent only when the entry builds its fragment. A missing extra
            // gives id 0.
            reportController.addEntry(key, INPUT_REPORT_TITLES[i],
                    () -> InputReportFragment.newInstance(key, intent.getLongExtra(key, 0)));
        }
        for (int i = 0; i < SUMMARY_REPORTS.length; i++) {
            final String key = SUMMARY_REPORTS[i];
            reportController.addEntry(key, SUMMARY_REPORT_TITLES[i],
                    () -> SummaryReportFragment.newInstance(key, intent.getLongExtra(key, 0)));
        }
        // The fuel and temperature entries both build an AssetReportFragment. The report key
        // doubles as its type, and "fuel_report" selects input 7 while anything else selects input
        // 8.
        reportController.addEntry("fuel_report", R.string.title_fuel_report,
                () -> AssetReportLauncher.launch(intent.getLongExtra("fuel_report", 0), "fuel_report"));
        reportController.addEntry("temperature_report", R.string.title_temperature_report,
                () -> AssetReportLauncher.launch(intent.getLongExtra("temperature_report", 0), "temperature_report"));

        FragmentController.FragmentEntry entry = reportController.resolveEntry(intent);
        setupToolbar(getString(entry.getTitleRes()), true);
        entry.showInFrame(R.id.subreport_frame_layout, false);
    }

    @Override
    public void initViews(View view) {
        ButterKnife.bind(this, view);
        setupReports(getIntent());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout(R.layout.activity_sub_performance, R.id.parent_coordinator_layout);
    }
}

/*
 * Hosts a single report screen, either fuel or temperature, in a frame. It registers both report
 * entries with a FragmentController, lets the controller choose one from the launching intent, and
 * then sets the toolbar title from that entry and shows the entry's fragment. Each entry reads its
 * id from the intent's extra of the same key.
 */
package com.ixlevio.vehicle1.performance;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.bharattrackingais.R;
import com.ixlevio.common.base.BaseActivity;
import com.ixlevio.common.controller.FragmentController;
import com.ixlevio.reports.asset.detail.AssetReportLauncher;

public class SubPerformanceActivity extends BaseActivity {

    private FragmentController reportController;

    private void bindButterKnife(View view) {
        ButterKnife.bind(this, view);
    }

    private void setupReports(Intent intent) {
        // The report key passed to the FragmentController constructor is given as a plain string.
        reportController = new FragmentController(getSupportFragmentManager(), "engine_report");
        // Each entry builds its fragment lazily with an id from its own extra, which defaults to 0
        // when the extra is absent.
        reportController.addEntry("fuel_report", R.string.title_fuel_report,
                () -> AssetReportLauncher.launch(intent.getLongExtra("fuel_report", 0), "fuel_report"));
        reportController.addEntry("temperature_report", R.string.title_temperature_report,
                () -> AssetReportLauncher.launch(intent.getLongExtra("temperature_report", 0), "temperature_report"));

        // Title and frame both come from the one entry chosen here, so they always match.
        FragmentController.FragmentEntry entry = reportController.resolveEntry(intent);
        setupToolbar(getString(entry.getTitleRes()), true);
        entry.showInFrame(R.id.subreport_frame_layout, false);
    }

    @Override
    public void initViews(View view) {
        bindButterKnife(view);
        setupReports(getIntent());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout(R.layout.activity_sub_performance, R.id.parent_coordinator_layout);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}

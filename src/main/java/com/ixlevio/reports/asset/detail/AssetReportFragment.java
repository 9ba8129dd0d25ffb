/*
 * Reads the asset id and report type from the arguments and requests the current week's readings
 * from ReportRepository. The result comes back on EventBus, whose subscription runs only between
 * onResume and onPause. Received entries are grouped per formatted day and passed to the chart
 * renderer; a failure or empty data shows a message instead. A date-range event from the REPORTS
 * host reloads the readings for the new range.
 */
package com.ixlevio.reports.asset.detail;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bharattrackingais.R;
import com.github.mikephil.charting.charts.LineChart;
import com.ixlevio.common.widget.date_time_picker.DatePickerEvent;
import com.ixlevio.common.widget.date_time_picker.DatePickerFragment;
import com.ixlevio.component.ComponentFactory;
import com.ixlevio.core.callback.DateRangePair;
import com.ixlevio.core.format.DateFormats;
import com.ixlevio.report.ReportEvent;
import com.ixlevio.report.api.ReportRepository;
import com.ixlevio.report.fragment.BaseReportFragment;
import com.ixlevio.report.time.TimeHelper;
import com.ixlevio.reports.asset.model.AssetInputResponse;
import com.ixlevio.reports.asset.model.AssetReportModel;
import com.ixlevio.reports.asset.model.ReportEntry;
import com.ixlevio.search.charts.ReportChartRenderer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Fuel or temperature readings of one asset as a line chart, one day per label; reloads when the
 * date range changes.
 */
public class AssetReportFragment extends BaseReportFragment {
    /**
     * Input numbers of the analog inputs on the input report endpoint, after the digital inputs
     * 1 to 6.
     */
    static final int FUEL_INPUT = 7;
    static final int TEMPERATURE_INPUT = 8;

    /**
     * These fields are package-visible so AssetReportFragment_MembersInjector, in the same
     * package, can assign them.
     */
    ReportRepository requester;
    ReportChartRenderer chartHelper;
    TimeHelper timeHelper;

    private long assetId;
    private String reportType;
    private LineChart lineChart;
    private TextView messageView;
    private ProgressBar progressBar;

    public static AssetReportFragment newInstance(long assetId, String reportType) {
        AssetReportFragment fragment = new AssetReportFragment();
        Bundle bundle = new Bundle();
        // These argument keys must match the ones setupController reads back.
        bundle.putLong("vehicle_id", assetId);
        bundle.putString("type", reportType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setupUI(inflater, container, R.layout.fragment_asset_report);
    }

    @Override
    protected void setupComponent() {
        ComponentFactory.getInstance().getAppComponent().inject(this);
    }

    @Override
    protected void setupController(View view) {
        super.setupController(view);
        assetId = getArguments().getLong("vehicle_id");
        reportType = getArguments().getString("type");
        lineChart = view.findViewById(R.id.asset_report_chart);
        messageView = view.findViewById(R.id.asset_report_message);
        progressBar = view.findViewById(R.id.asset_report_progress);
        // The first load ends at the current time in epoch milliseconds.
        loadReport(timeHelper.getWeekStart(), new Date().getTime());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The guard avoids registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
    }

    private int inputNumber() {
        // Any type other than "fuel_report", including null, uses TEMPERATURE_INPUT.
        return "fuel_report".equals(reportType) ? FUEL_INPUT : TEMPERATURE_INPUT;
    }

    private void loadReport(long start, long end) {
        // The progress bar stays visible until a received or failed event hides it.
        progressBar.setVisibility(View.VISIBLE);
        requester.fetchAssetReport(assetId, inputNumber(), start, end);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDateRangeSelected(DatePickerEvent event) {
        // Date picks from other hosts are ignored.
        if (event.getHost() != DatePickerFragment.DatePickerHost.REPORTS) return;
        DateRangePair range = (DateRangePair) event.getObject();
        if (range != null) {
            // The pair's first value is the range start and its second the range end.
            loadReport((Long) range.getFirst(), (Long) range.getSecond());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReportReceived(ReportEvent event) {
        // The event message tells success from failure. Any other message is ignored and leaves
        // the progress bar as it is.
        if ("asset_report_received".equals(event.getMessage())) {
            progressBar.setVisibility(View.GONE);
            AssetInputResponse response = (AssetInputResponse) event.getObject();
            // A null response is treated like empty data.
            showReport(response != null ? response.getEntries() : null);
        } else if ("asset_report_failed".equals(event.getMessage())) {
            progressBar.setVisibility(View.GONE);
            showMessage(getString(R.string.some_err_occ));
        }
    }

    private void showReport(List<ReportEntry> entries) {
        if (entries == null || entries.isEmpty()) {
            lineChart.clear();
            showMessage(getString(R.string.no_data_avl));
            return;
        }
        Map<String, AssetReportModel> days = groupByDay(entries);
        messageView.setVisibility(View.GONE);
        lineChart.setVisibility(View.VISIBLE);
        Context context = getContext();
        // The day keys, in insertion order, become the chart's labels, one per day group.
        chartHelper.renderLineChart(context, reportType, lineChart, days, new ArrayList<>(days.keySet()), null);
    }

    /**
     * Entries come in time order, so the days keep that order.
     */
    static Map<String, AssetReportModel> groupByDay(List<ReportEntry> entries) {
        Map<String, AssetReportModel> days = new LinkedHashMap<>();
        for (ReportEntry entry : entries) {
            // The timestamp is in seconds and the product is a long, so 86400 becomes 86,400,000
            // ms before formatting. Readings whose timestamps format to the same date join the
            // same day group.
            String day = DateFormats.INSTANCE.slashDateFormat().format(new Date(entry.getTimestamp() * 1000));
            AssetReportModel model = days.get(day);
            if (model == null) {
                model = new AssetReportModel();
                days.put(day, model);
            }
            // Readings are appended, so each day keeps its readings in their arrival order.
            model.getChildren().add(entry);
        }
        return days;
    }

    private void showMessage(String message) {
        lineChart.setVisibility(View.GONE);
        messageView.setVisibility(View.VISIBLE);
        messageView.setText(message);
    }

    @Override
    public String getScreenName() {
        // A null or unknown type reports the temperature screen name.
        return "fuel_report".equals(reportType) ? "Detail_Reports_Fuel_report" : "Detail_Reports_Temperature_report";
    }
}

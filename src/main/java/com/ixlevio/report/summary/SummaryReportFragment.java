/*
 * One report screen for one vehicle, its type (speed_report, hourly_report, otherwise stoppage)
 * taken from the arguments. setupController reads the arguments, sets up the list and asks
 * ReportRepository for the report from week start to now; the result does not come back from that
 * call but later as a ReportEvent on the EventBus, and new ranges from the date picker arrive the
 * same way. onReportReceived turns a result into text rows for the list and bars for the chart, or
 * shows a message in place of the chart.
 */
package com.ixlevio.report.summary;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bharattrackingais.R;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarEntry;
import com.ixlevio.common.widget.date_time_picker.DatePickerEvent;
import com.ixlevio.common.widget.date_time_picker.DatePickerFragment;
import com.ixlevio.component.ComponentFactory;
import com.ixlevio.core.callback.DateRangePair;
import com.ixlevio.core.format.DateFormats;
import com.ixlevio.report.ReportEvent;
import com.ixlevio.report.api.ReportRepository;
import com.ixlevio.report.fragment.BaseReportFragment;
import com.ixlevio.report.time.TimeHelper;
import com.ixlevio.reports.hourly.HourlyReportRequestResponse;
import com.ixlevio.reports.speed.SpeedReportRequestResponse;
import com.ixlevio.reports.stoppage.StoppageReportRequestResponse;
import com.ixlevio.search.charts.ReportChartRenderer;
import com.ixlevio.utils.TimeConstants;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * The speed and distance, hourly and stoppage reports of one vehicle: a bar chart over a list of
 * rows, for the range of the date picker (the past week at first).
 */
public class SummaryReportFragment extends BaseReportFragment {

    @Inject
    ReportRepository requester;
    @Inject
    ReportChartRenderer chartHelper;
    @Inject
    TimeHelper timeHelper;

    private long vehicleId;
    private String reportType;
    private BarChart barChart;
    private TextView messageView;
    private ProgressBar progressBar;
    /**
     * Each row is a pair: the title at index 0 and the description at index 1, read by RowAdapter.
     */
    private final List<String[]> rows = new ArrayList<>();
    private RowAdapter adapter;

    public static SummaryReportFragment newInstance(String reportType, long vehicleId) {
        SummaryReportFragment fragment = new SummaryReportFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("vehicle_id", vehicleId);
        bundle.putString("type", reportType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setupUI(inflater, container, R.layout.fragment_summary_report);
    }

    @Override
    protected void setupComponent() {
        ComponentFactory.getInstance().getAppComponent().inject(this);
    }

    @Override
    protected void setupController(View view) {
        super.setupController(view);
        // Arguments must be set, as newInstance does with both keys; a fragment without them fails
        // here.
        vehicleId = getArguments().getLong("vehicle_id");
        reportType = getArguments().getString("type");
        barChart = view.findViewById(R.id.summary_report_chart);
        messageView = view.findViewById(R.id.summary_report_message);
        progressBar = view.findViewById(R.id.summary_report_progress);
        RecyclerView list = view.findViewById(R.id.summary_report_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new RowAdapter();
        list.setAdapter(adapter);
        // The first load covers TimeHelper's week start to its current time; later loads come from
        // onDateRangeSelected.
        loadReport(timeHelper.getWeekStart(), timeHelper.getNowForSummary());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Events reach the fragment only between onResume and onPause; the isRegistered check
        // avoids EventBus's error on registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
    }

    private void loadReport(long start, long end) {
        progressBar.setVisibility(View.VISIBLE);
        // Any type other than speed_report and hourly_report requests the stoppage report,
        // matching onReportReceived and getScreenName.
        if ("speed_report".equals(reportType)) {
            requester.fetchSpeedReport(vehicleId, start, end);
        } else if ("hourly_report".equals(reportType)) {
            requester.fetchHourlyReport(vehicleId, start, end);
        } else {
            requester.fetchStoppageReport(vehicleId, start, end);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDateRangeSelected(DatePickerEvent event) {
        // Picker events from other hosts are ignored; the range's first and second are the start
        // and end as Long, and a null range loads nothing.
        if (event.getHost() != DatePickerFragment.DatePickerHost.REPORTS) return;
        DateRangePair range = (DateRangePair) event.getObject();
        if (range != null) {
            loadReport((Long) range.getFirst(), (Long) range.getSecond());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressWarnings("unchecked")
    public void onReportReceived(ReportEvent event) {
        String message = event.getMessage();
        // Events are matched by the type without _report: for hourly_report the prefix is hourly,
        // so hourly_report_received and hourly_report_failed both pass, while other reports'
        // events return here.
        if (message == null || !message.startsWith(reportType.replace("_report", ""))) return;
        progressBar.setVisibility(View.GONE);
        // On failure the message replaces the chart, but the rows of the last result stay in the
        // list.
        if (message.endsWith("_failed")) {
            showMessage(getString(R.string.some_err_occ));
            return;
        }
        List<?> items = (List<?>) event.getObject();
        rows.clear();
        // An empty or missing result clears the list and shows a no-data message, with its own
        // string for the stoppage report.
        if (items == null || items.isEmpty()) {
            adapter.notifyDataSetChanged();
            showMessage(getString("stoppage_report".equals(reportType) ? R.string.stoppage_reprot_avl : R.string.no_data_avl));
            return;
        }
        ArrayList<BarEntry> bars = new ArrayList<>();
        ArrayList<String> labels = new ArrayList<>();
        if ("speed_report".equals(reportType)) {
            for (SpeedReportRequestResponse day : (List<SpeedReportRequestResponse>) items) {
                String date = DateFormats.INSTANCE.slashDateFormat().format(new Date(day.getDate()));
                rows.add(new String[]{date, getString(R.string.speed_row, day.getDistance(), day.getMaxSpeed(), day.getAverageSpeed())});
                // Each bar's x is labels.size() before the label is added, so bar i pairs with
                // label i; its height is that day's distance.
                bars.add(new BarEntry(labels.size(), day.getDistance().floatValue()));
                labels.add(date);
            }
            chartHelper.setupSpeedBarChart(getContext(), barChart, bars, labels, null);
        } else if ("hourly_report".equals(reportType)) {
            // The bucket list needs at least five entries, since speedBucket returns indexes 0 to
            // 4 into hours.
            List<String> buckets = timeHelper.getSpeedBuckets();
            float[] hours = new float[buckets.size()];
            for (HourlyReportRequestResponse hour : (List<HourlyReportRequestResponse>) items) {
                rows.add(new String[]{span(hour.getStartTime(), hour.getEndTime()),
                        getString(R.string.hourly_row, hour.getDistance(), hour.getMaxSpeed())});
                // Counts hours with some distance by the band of their max speed: an hour at 55
                // adds 1 to band 2. Hours with no distance are listed but not counted.
                if (hour.getDistance() > 0) hours[speedBucket(hour.getMaxSpeed())]++;
            }
            for (int i = 0; i < hours.length; i++) bars.add(new BarEntry(i, hours[i]));
            // The chart gets a copy of the bucket list as its labels.
            chartHelper.setupSpeedBarChart(getContext(), barChart, bars, new ArrayList<>(buckets), null);
        } else {
            Map<String, Float> stoppedHours = new LinkedHashMap<>();
            for (StoppageReportRequestResponse stop : (List<StoppageReportRequestResponse>) items) {
                // Times are in milliseconds, so dividing by 1000 gives seconds: a stop lasting
                // 5,400,000 ms is 5400 s.
                long seconds = (stop.getEndTime() - stop.getStartTime()) / 1000;
                rows.add(new String[]{stop.getAddress(), span(stop.getStartTime(), stop.getEndTime()) + " \u00b7 "
                        + TimeConstants.formatDuration(String.valueOf(seconds), false, false)});
                // A stop is counted wholly on the day it started, even if it runs past midnight.
                String day = DateFormats.INSTANCE.slashDateFormat().format(new Date(stop.getStartTime()));
                Float sum = stoppedHours.get(day);
                // Hours per day: stops of 1800 s and 5400 s on one day give 0.5 + 1.5 = 2.0. The
                // LinkedHashMap keeps days in the order they first appear in the result, which is
                // the bar order.
                stoppedHours.put(day, (sum == null ? 0f : sum) + seconds / 3600f);
            }
            for (Map.Entry<String, Float> day : stoppedHours.entrySet()) {
                bars.add(new BarEntry(labels.size(), day.getValue()));
                labels.add(day.getKey());
            }
            chartHelper.setupColorBarChart(getContext(), barChart, bars, labels, null);
        }
        adapter.notifyDataSetChanged();
        messageView.setVisibility(View.GONE);
        barChart.setVisibility(View.VISIBLE);
    }

    /**
     * Index of the speed band (TimeHelper.getSpeedBuckets: 0-30, 30-50, 50-70, 70-100, >100).
     */
    static int speedBucket(double speed) {
        // Each bound belongs to the higher band: 30 gives 1, 99.9 gives 3, 100 gives 4; negative
        // speeds fall in 0.
        if (speed < 30) return 0;
        if (speed < 50) return 1;
        if (speed < 70) return 2;
        if (speed < 100) return 3;
        return 4;
    }

    /**
     * Only times of day are shown, so a span crossing midnight carries no dates.
     */
    private static String span(long start, long end) {
        return DateFormats.INSTANCE.timeOnlyFormat().format(new Date(start)) + " - "
                + DateFormats.INSTANCE.timeOnlyFormat().format(new Date(end));
    }

    private void showMessage(String message) {
        barChart.setVisibility(View.GONE);
        messageView.setVisibility(View.VISIBLE);
        messageView.setText(message);
    }

    @Override
    public String getScreenName() {
        // Unknown types report the stoppage name, as loadReport falls back to stoppage.
        return "speed_report".equals(reportType) ? "Detail_Reports_Speed_report"
                : "hourly_report".equals(reportType) ? "Detail_Reports_Hourly_report" : "Detail_Reports_Stoppage_report";
    }

    /**
     * Non-static so it reads the fragment's rows; onReportReceived notifies it after changing
     * them.
     */
    private class RowAdapter extends RecyclerView.Adapter<RowHolder> {
        @NonNull
        @Override
        public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RowHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_report_card, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RowHolder holder, int position) {
            holder.title.setText(rows.get(position)[0]);
            holder.description.setText(rows.get(position)[1]);
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }
    }

    /**
     * Static, as it holds only the two text views found in item_report_card.
     */
    static class RowHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView description;

        RowHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.report_card_title);
            description = itemView.findViewById(R.id.report_card_description);
        }
    }
}

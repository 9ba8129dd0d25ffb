/*
 * Drives the input report screen: it fetches a vehicle's sessions for a time range, groups them by
 * day, and shows them as a bar chart plus an expandable list. Results arrive as a ReportEvent; a
 * non-empty list is grouped and reposted as an InputBusEvent, whose handler calls onDataReceived
 * to rebuild the shared group state and refresh the adapter and chart. Empty and failed results
 * hide the list and show a message. register must be called before any bus event is handled.
 */
package com.ixlevio.reports.input;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bharattrackingais.R;
import com.github.mikephil.charting.charts.BarChart;
import com.ixlevio.common.widget.date_time_picker.DatePickerEvent;
import com.ixlevio.core.callback.DateRangePair;
import com.ixlevio.component.ComponentFactory;
import com.ixlevio.core.action.UiAction;
import com.ixlevio.report.ReportEvent;
import com.ixlevio.report.api.ReportRepository;
import com.ixlevio.report.time.TimeHelper;
import com.ixlevio.search.charts.ReportChartRenderer;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InputReportFragmentController extends ChartAndListViewHolder {
    Context context;
    @BindView(R.id.parent_layout)
    RelativeLayout parentLayout;
    @BindView(R.id.input_report_chart)
    BarChart mBarChart;

    @BindView(R.id.full_layout)
    RelativeLayout fullLayout;
    /**
     * These four fields and context are filled by the controller component during construction.
     */
    ReportChartRenderer chartHelper;
    InputReportGrouper grouper;
    ReportRepository requester;
    TimeHelper preferences;
    private InputListAdapter adapter;
    private String reportType;
    private LayoutInflater inflater;
    /**
     * The last requested range, set by every loadReport so reload can repeat it.
     */
    private long startTime;
    private long endTime;
    private long vehicleId;


    InputReportFragmentController(String reportType, View rootView, FragmentManager fragmentManager,
                                  LayoutInflater inflater, long vehicleId) {
        super(rootView);
        this.reportType = reportType;
        this.inflater = inflater;
        this.vehicleId = vehicleId;
        ButterKnife.bind(this, rootView);
        // Injection must come before the next lines, which read the injected context and
        // preferences.
        ComponentFactory.getInstance().controllerComponent().inject(this);
        setupSwipeRefresh(rootView);
        messageView.setMessages(context.getString(R.string.no_internet), context.getString(R.string.vehicle_report_display),
                context.getString(R.string.connect_internet_to_view));
        // The spinner runs until a received, empty or failed result stops it.
        startRefreshing();
        applyReportType(rootView, inflater);
        // The first load runs from the week start given by preferences up to now.
        loadReport(reportType, preferences.getWeekStart(), new Date().getTime());

        groupListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            // Swipe refresh is enabled only while the first row's top is at or below the list top,
            // that is, when the list is scrolled to its start; an empty list counts as at the
            // start.
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Check if there are any views
                int topRowVerticalPosition = (view == null || view.getChildCount() == 0) ?
                        0 : groupListView.getChildAt(0).getTop();
                // Enable or disable the refresh layout
                swipeContainer.setEnabled(topRowVerticalPosition >= 0);
            }
        });
    }

    private void applyData(List<InputSession> fuelReportDataList) {
        // Order matters: rebuildPositions reads groupMap and groupKeys and writes into
        // flatPositions, so all three are set first.
        groupMap = grouper.buildGroups(fuelReportDataList);
        groupKeys = new ArrayList<>(groupMap.keySet());
        // flatPositions gets a fresh array here, so it exists only after the first data set.
        flatPositions = new SparseIntArray();
        rebuildPositions();
    }

    private void updateViews() {
        // The adapter is created once; later results only swap its data.
        if (adapter == null) {
            adapter = new InputListAdapter(context, inflater, groupMap, reportType);
            groupListView.setAdapter(adapter);
        } else {
            adapter.updateData(groupMap);
        }
        // The chart is drawn from the same map and key order as the list.
        chartHelper.renderBarChart(context, mBarChart, groupMap, groupKeys, this);

    }


    private void showList() {
        messageView.hide();
        groupListView.setVisibility(View.VISIBLE);
    }

    private void showEmpty() {
        messageView.setMessages(context.getString(R.string.no_data_avl), context.getString(R.string.stoppage_reprot_avl), "");
        messageView.show();
        groupListView.setVisibility(View.GONE);
    }

    @Override
    public void reload() {
        // Repeats the last requested range for the current report type.
        loadReport(reportType, startTime, endTime);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getInputReport(ReportEvent message) {

        if (message.getMessage().equals("input_report_received")) {
            // A null data list fails here. When the result is empty before any data was shown,
            // adapter is null and only the empty message is shown.
            if (((InputRequestResponse) message.getObject()).getInputRequestResponseDataList().size() > 0) {
                // publishData groups the list and reposts it on the bus; the display changes in
                // onEventMainThread.
                new UiAction(() -> {
                    publishData(((InputRequestResponse) message.getObject()).getInputRequestResponseDataList());

                });
            } else {
                if (adapter != null) {
                    adapter.updateData(new HashMap<>());
                }
                showEmpty();
                stopRefreshing();

            }
        } else if (message.getMessage().equals("input_report_failed")) {
            // A failed fetch hides the list, stops the spinner and shows an error with a
            // pull-to-refresh hint.
            messageView.setMessages(context.getString(R.string.some_err_occ), context.getString(R.string.movement_report_display),
                    context.getString(R.string.pull_to_refresh));
            messageView.show();
            groupListView.setVisibility(View.GONE);
            stopRefreshing();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getSpinnerSelectedItem(DatePickerEvent message) {
        // A null range is ignored; otherwise both ends are cast to Long, so the pair must hold
        // Long values.
        DateRangePair dateRangePair = (DateRangePair) message.getObject();
        if (dateRangePair != null) {
            long start = (Long) dateRangePair.getFirst();
            long end = (Long) dateRangePair.getSecond();
            startRefreshing();
            loadReport(reportType, start, end);
        }

    }

    public void register() {
        // EventBus throws if this object is registered again without an unregister in between.
        EventBus.getDefault().register(this);

    }

    public void unregister() {
        EventBus.getDefault().unregister(this);
    }


    private void publishData(List<InputSession> fuelReportDataList) {
        if (fuelReportDataList.size() > 0) {
            groupMap = grouper.buildGroups(fuelReportDataList);
            // Posting the list hands it to onEventMainThread on the main thread.
            EventBus.getDefault().post(new InputBusEvent("internal_bus", fuelReportDataList));

        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(InputBusEvent inputBusEvent) {
        // Only the internal_bus message carries a session list; other messages are ignored.
        if (inputBusEvent.getMessage().equals("internal_bus")) {
            onDataReceived((List<InputSession>) inputBusEvent.getObject());
        }
    }

    private void applyReportType(View view, LayoutInflater inflater) {
        if ("compressor_report".equals(reportType) || "door_report".equals(reportType) || "drum_report".equals(reportType) || "ac_report".equals(reportType) ||
                "engine_report".equals(reportType)) {
        }
    }

    private void loadReport(String input, long startTime, long endTime) {
        setRange(startTime, endTime);
        int iniputType = 0;
        // Turns the report type into the integer code passed to fetchInputReport; any other type
        // sends 0.
        if ("compressor_report".equals(input)) {
            iniputType = 3;
        } else if ("door_report".equals(input)) {
            iniputType = 5;
        } else if ("drum_report".equals(input)) {
            iniputType = 6;
        } else if ("ac_report".equals(input)) {
            iniputType = 4;
        } else if ("engine_report".equals(input)) {
            iniputType = 1;
        }
        // Nothing is returned here; the screen updates only when getInputReport receives a
        // ReportEvent.
        requester.fetchInputReport(vehicleId, iniputType, startTime, endTime);
    }

    private void setRange(long startTime, long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    private void onDataReceived(List<InputSession> fuelData) {
        // A null or empty list shows the no-data message and hides the list.
        if (fuelData == null || fuelData.size() <= 0) {
            messageView.setMessages(context.getString(R.string.no_data_avl), context.getString(R.string.vehicel_report_avl), "");
            messageView.show();
            groupListView.setVisibility(View.GONE);
            return;
        }
        applyData(fuelData);
        updateViews();
        // The click listener is set after applyData, so groupKeys and flatPositions exist when a
        // group is tapped.
        setupGroupClickListener(mBarChart);
        stopRefreshing();
        groupListView.setVisibility(View.VISIBLE);
        showList();
    }

}

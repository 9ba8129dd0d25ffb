package com.ixlevio.search.charts;

import android.content.Context;
import android.graphics.Color;
import android.graphics.DashPathEffect;

import com.bharattrackingais.R;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.ixlevio.common.widget.CustomMarkerView;
import com.ixlevio.reportdata.ReportData;
import com.ixlevio.reports.asset.model.AssetReportModel;
import com.ixlevio.reports.asset.model.ReportEntry;
import com.ixlevio.reports.input.InputGroup;
import com.ixlevio.reports.input.InputSession;
import com.ixlevio.utils.TimeConstants;

import h.b.a.a.c.h_2;
import h.b.a.a.c.i_2;
import h.b.a.a.c.j_2;
import h.b.a.a.d.c;
import h.b.a.a.d.g_2;
import h.b.a.a.d.k_2;
import h.b.a.a.d.l_2;
import h.b.a.a.d.m_2;
import h.b.a.a.h.d;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ReportChartRenderer {

    /**
     * Bar chart coloured from the speed_report_array resource, one label per bar.
     */
    public void setupSpeedBarChart(Context context, BarChart barChart, List<c>
            l, ArrayList<String> label, d listener) {


        h.b.a.a.d.b dataSet = new h.b.a.a.d.b(l, "");
        dataSet.a(context.getResources().getIntArray(R.array.speed_report_array));
        ArrayList<h.b.a.a.d.b> dataSets = new ArrayList<>();
        dataSets.add(dataSet);

        h.b.a.a.d.a chartData = new h.b.a.a.d.a(dataSet);

        ListAxisFormatter xIndex = new ListAxisFormatter(label);

        i_2 xAxis = barChart.getXAxis();
        xAxis.a(i_2.a.BOTTOM);
        xAxis.b(false);
        xAxis.a(xIndex);
        xAxis.d(1.0f);

        j_2 leftAxis = barChart.getAxisLeft();
        leftAxis.b(false);
        leftAxis.a(j_2.b.OUTSIDE_CHART);
        leftAxis.g(15.0f);
        // The number of left-axis labels is set to the number of x labels, so axis density follows
        // the data size.
        leftAxis.n = label.size();
        leftAxis.c(false);

        j_2 rightAxis = barChart.getAxisRight();
        rightAxis.a(false);

        // Bars take half the slot width, leaving gaps between them.
        chartData.b(0.5f);
        chartData.a(true);
        barChart.setData(chartData);
        barChart.setOnChartValueSelectedListener(listener);
        barChart.setScaleEnabled(false);
        barChart.setHighlightFullBarEnabled(false);

        // An empty description hides the chart's default description text.
        h.b.a.a.c.c description = new h.b.a.a.c.c();
        description.a("");
        barChart.setDescription(description);

        barChart.getLegend().a(false);

        barChart.invalidate();
    }

    /**
     * Same layout as the speed chart but with one colour and a fixed left axis from 0 to 24,
     * suited to hours in a day.
     */
    public void setupColorBarChart(Context context, BarChart barChart, List<c>
            l, ArrayList<String> label, d listener) {


        h.b.a.a.d.b dataSet = new h.b.a.a.d.b(l, "");
        int color = context.getResources().getColor(R.color.topheader_blue);
        dataSet.a(new int[]{
                color
        });
        ArrayList<h.b.a.a.d.b> dataSets = new ArrayList<>();
        dataSets.add(dataSet);

        h.b.a.a.d.a chartData = new h.b.a.a.d.a(dataSet);

        ListAxisFormatter xIndex = new ListAxisFormatter(label);

        i_2 xAxis = barChart.getXAxis();
        xAxis.a(i_2.a.BOTTOM);
        xAxis.b(false);
        xAxis.a(xIndex);
        xAxis.d(1.0f);
        xAxis.a(4f);

        j_2 leftAxis = barChart.getAxisLeft();
        leftAxis.b(false);
        leftAxis.a(j_2.b.OUTSIDE_CHART);
        leftAxis.g(15.0f);
        leftAxis.n = label.size();
        leftAxis.c(false);
        // With the maximum at 24, values above 24 hours fall off the top of the chart.
        leftAxis.c(0f);
        leftAxis.b(24f);
        leftAxis.a(4f);

        j_2 rightAxis = barChart.getAxisRight();
        rightAxis.a(false);

        chartData.b(0.5f);
        chartData.a(true);
        barChart.setData(chartData);
        barChart.setOnChartValueSelectedListener(listener);
        barChart.setScaleEnabled(false);
        barChart.setHighlightFullBarEnabled(false);

        h.b.a.a.c.c description = new h.b.a.a.c.c();
        description.a("");
        barChart.setDescription(description);

        barChart.getLegend().a(false);

        barChart.invalidate();
    }

    /**
     * Plots one bar per header: the summed ignition time of its sessions, in hours.
     */
    public void renderBarChart(Context context, BarChart mChart, Map<String,
            ? extends ReportData> reportModelList, List<String>
                                       reportListDataHeaders, d listener) {

        List<c> barEntries = new ArrayList<>();
        ArrayList<String> labels = new ArrayList<>();
        int i = 0;
        // Iterates over a copy so the caller's header list is never touched during the loop.
        List<String> repList = new ArrayList<>(reportListDataHeaders);
        for (String s : repList) {
            // Every value must be an InputGroup; any other ReportData type throws
            // ClassCastException, and a missing key gives null and a NullPointerException below.
            ReportData data = (InputGroup) reportModelList.get(s);
            long totalIgnTime = 0;
            for (InputSession inputReportModelList : (List<InputSession>) data.getData()) {
                long startTime = inputReportModelList.getStartTime();
                long endTime = inputReportModelList.getEndTime();
                // Each session adds endTime minus startTime; for example sessions of 2 h and 30
                // min give a bar of 2.5 after conversion.
                totalIgnTime += (endTime - startTime);
            }
            // The entry's x position is the header index, matching the label added at the same
            // index.
            g_2 iE = new c(i, (float) TimeConstants.toHours(totalIgnTime), i);
            iE.a(s);
            barEntries.add(iE);
            labels.add(s);

            i++;
        }
        // With no headers the chart is cleared instead of being configured with empty data.
        if (labels.size() == 0) {
            mChart.e();
        } else {
            setupColorBarChart(context, mChart, barEntries, labels, listener);
        }

    }


    /**
     * Plots every report entry as one point; "fuel_report" uses the fuel value, any other type the
     * plain value.
     */
    public void renderLineChart(Context context, String reportType, LineChart
            chart, Map<String, ? extends ReportData> reportModelList, List<String>
                                        reportListDataHeaders, d listener) {


        List<k_2> lineEntries = new ArrayList<>();
        ArrayList<String> labels = new ArrayList<>();
        int i = 0;
        List<String> repList = new ArrayList<>(reportListDataHeaders);
        for (String s : repList) {
            // A missing header key yields null and fails on getData.
            AssetReportModel fuelReport = (AssetReportModel)
                    reportModelList.get(s);
            List<ReportEntry> data = fuelReport.getData();
            float value;
            for (ReportEntry entry : data) {
                if (reportType.equals("fuel_report"))
                    value = entry.getFuelValue();
                else
                    value = entry.getValue();
                // The x position counts entries across all headers, while labels get one per
                // header, so labels only line up when each header has one entry.
                k_2 d = new k_2(i, value);
                lineEntries.add(d);
                String.valueOf(i);
                String.valueOf(value);
                i++;
            }
            labels.add(s);
        }
        if (labels.size() == 0) {
            chart.e();
        } else {
            configureLineChart(context, chart, lineEntries, labels,
                    listener);

        }

    }

    /**
     * Dashed line in the alert orange colour with a marker view shown on selection.
     */
    private void configureLineChart(Context context, LineChart lineChart, List<k_2> lineEntries, ArrayList<String> label, d listener) {

        h_2 markerView = new CustomMarkerView(context, R.layout.custom_marker_view);
        markerView.setChartView(lineChart);
        lineChart.setMarker(markerView);

        m_2 lineDataSet = new m_2(lineEntries, "");

        lineDataSet.b(10f, 5f, 0f);
        lineDataSet.a(10f, 5f, 0f);
        lineDataSet.f(Color.BLACK);
        lineDataSet.h(Color.BLACK);
        lineDataSet.e(0.1f);
        lineDataSet.f(1f);
        lineDataSet.d(false);
        lineDataSet.a(false);
        lineDataSet.c(true);
        lineDataSet.c(1f);
        lineDataSet.a(new DashPathEffect(new float[]{10, 5}, 0));

        lineDataSet.d(1.0f);
        int color = context.getResources().getColor(R.color.alerttext_orange);
        lineDataSet.g(color);

        List<h.b.a.a.g.b.e> dataSets = new ArrayList<>();
        dataSets.add(lineDataSet);

        l_2 data = new l_2(dataSets);

        ListAxisFormatter xIndex = new ListAxisFormatter(label);

        i_2 xAxis = lineChart.getXAxis();
        xAxis.a(xIndex);
        xAxis.a(i_2.a.BOTTOM);
        xAxis.b(false);
        xAxis.d(1.0f);
        xAxis.a(4f);

        j_2 leftAxis = lineChart.getAxisLeft();
        leftAxis.b(false);
        leftAxis.a(j_2.b.OUTSIDE_CHART);
        leftAxis.g(15.0f);
        leftAxis.n = label.size();
        leftAxis.c(false);
        leftAxis.a(4f);

        lineChart.getAxisRight().a(false);

        // Starts a 2500 ms animation before the data is set.
        lineChart.a(2500);
        lineChart.setData(data);
        lineChart.setOnChartValueSelectedListener(listener);
        lineChart.setScaleEnabled(false);
        lineChart.setDragEnabled(true);
        lineChart.setTouchEnabled(true);

        lineChart.invalidate();
    }

}

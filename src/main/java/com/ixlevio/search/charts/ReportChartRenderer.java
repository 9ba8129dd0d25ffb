/*
 * Turns report data into MPAndroidChart bar and line charts. The two render methods walk the
 * header list in order, build entries whose x position is a running index, and collect a parallel
 * label list; with no labels they clear the chart instead. Otherwise they pass both lists to a
 * setup method that styles the axes, wires the selection listener and sets the data. Labels reach
 * the x axis through ListAxisFormatter, which looks each one up by the truncated x value, so entry
 * positions and label indexes must stay aligned.
 */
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

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ReportChartRenderer {

    /**
     * Sets up a bar chart from ready-made entries and labels, colouring bars from the
     * speed_report_array resource; MPAndroidChart cycles that colour list over the entries, so bar
     * n takes colour n modulo the array length.
     */
    public void setupSpeedBarChart(Context context, BarChart barChart, List<BarEntry>
            l, ArrayList<String> label, OnChartValueSelectedListener listener) {


        BarDataSet dataSet = new BarDataSet(l, "");
        dataSet.setColors(context.getResources().getIntArray(R.array.speed_report_array));
        ArrayList<BarDataSet> dataSets = new ArrayList<>();
        dataSets.add(dataSet);

        BarData chartData = new BarData(dataSet);

        ListAxisFormatter xIndex = new ListAxisFormatter(label);

        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setValueFormatter(xIndex);
        // Granularity 1 keeps x labels on whole numbers, so ListAxisFormatter is asked for integer
        // indexes into the label list.
        xAxis.setGranularity(1.0f);

        YAxis leftAxis = barChart.getAxisLeft();
        leftAxis.setDrawGridLines(false);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setSpaceTop(15.0f);
        // The value axis label count is tied to the number of bars, not to the value range; with
        // force set to false the library may adjust it.
        leftAxis.setLabelCount(label.size(), false);

        YAxis rightAxis = barChart.getAxisRight();
        rightAxis.setEnabled(false);

        chartData.setBarWidth(0.5f);
        chartData.setHighlightEnabled(true);
        barChart.setData(chartData);
        barChart.setOnChartValueSelectedListener(listener);
        barChart.setScaleEnabled(false);
        // Zooming is off, and a tap highlights the single touched value rather than the full
        // stacked bar.
        barChart.setHighlightFullBarEnabled(false);

        Description description = new Description();
        description.setText("");
        barChart.setDescription(description);

        barChart.getLegend().setEnabled(false);

        barChart.invalidate();
    }

    /**
     * Same setup as setupSpeedBarChart but with one colour for every bar and a value axis fixed
     * from 0 to 24, the range for the hour totals renderBarChart builds; a total above 24 exceeds
     * that fixed maximum.
     */
    public void setupColorBarChart(Context context, BarChart barChart, List<BarEntry>
            l, ArrayList<String> label, OnChartValueSelectedListener listener) {


        BarDataSet dataSet = new BarDataSet(l, "");
        int color = context.getResources().getColor(R.color.topheader_blue);
        dataSet.setColors(new int[]{
                color
        });
        ArrayList<BarDataSet> dataSets = new ArrayList<>();
        dataSets.add(dataSet);

        BarData chartData = new BarData(dataSet);

        ListAxisFormatter xIndex = new ListAxisFormatter(label);

        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setValueFormatter(xIndex);
        xAxis.setGranularity(1.0f);
        xAxis.setYOffset(4f);

        YAxis leftAxis = barChart.getAxisLeft();
        leftAxis.setDrawGridLines(false);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setSpaceTop(15.0f);
        leftAxis.setLabelCount(label.size(), false);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setAxisMaximum(24f);
        leftAxis.setYOffset(4f);

        YAxis rightAxis = barChart.getAxisRight();
        rightAxis.setEnabled(false);

        chartData.setBarWidth(0.5f);
        chartData.setHighlightEnabled(true);
        barChart.setData(chartData);
        barChart.setOnChartValueSelectedListener(listener);
        barChart.setScaleEnabled(false);
        barChart.setHighlightFullBarEnabled(false);

        Description description = new Description();
        description.setText("");
        barChart.setDescription(description);

        barChart.getLegend().setEnabled(false);

        barChart.invalidate();
    }

    /**
     * Builds one bar per header in reportListDataHeaders order, summing endTime minus startTime
     * over that header's InputSession list and converting the sum with TimeConstants.toHours. For
     * example, sessions 100 to 400 and 500 to 600 sum to 300 + 100 = 400 before conversion. Each
     * map value must be an InputGroup, since it is cast before use.
     */
    public void renderBarChart(Context context, BarChart mChart, Map<String,
            ? extends ReportData> reportModelList, List<String>
                                       reportListDataHeaders, OnChartValueSelectedListener listener) {

        List<BarEntry> barEntries = new ArrayList<>();
        ArrayList<String> labels = new ArrayList<>();
        int i = 0;
        List<String> repList = new ArrayList<>(reportListDataHeaders);
        for (String s : repList) {
            ReportData data = (InputGroup) reportModelList.get(s);
            long totalIgnTime = 0;
            for (InputSession inputReportModelList : (List<InputSession>) data.getData()) {
                long startTime = inputReportModelList.getStartTime();
                long endTime = inputReportModelList.getEndTime();
                totalIgnTime += (endTime - startTime);
            }
            // The bar's x is its header index i, and setData replaces the entry's data with the
            // header string, so a selected entry carries its header.
            BarEntry iE = new BarEntry(i, (float) TimeConstants.toHours(totalIgnTime), i);
            iE.setData(s);
            barEntries.add(iE);
            labels.add(s);

            i++;
        }
        // With no headers the chart is cleared rather than set up with empty lists.
        if (labels.size() == 0) {
            mChart.clear();
        } else {
            setupColorBarChart(context, mChart, barEntries, labels, listener);
        }

    }


    /**
     * Builds one line point per report entry rather than per header, casting each map value to
     * AssetReportModel. For example, header A with two entries and header B with one give x
     * positions 0, 1, 2 and labels A, A, B.
     */
    public void renderLineChart(Context context, String reportType, LineChart
            chart, Map<String, ? extends ReportData> reportModelList, List<String>
                                        reportListDataHeaders, OnChartValueSelectedListener listener) {


        List<Entry> lineEntries = new ArrayList<>();
        ArrayList<String> labels = new ArrayList<>();
        int i = 0;
        List<String> repList = new ArrayList<>(reportListDataHeaders);
        for (String s : repList) {
            AssetReportModel fuelReport = (AssetReportModel)
                    reportModelList.get(s);
            List<ReportEntry> data = fuelReport.getData();
            float value;
            for (ReportEntry entry : data) {
                // A reportType of exactly fuel_report plots getFuelValue; any other type plots
                // getValue. reportType must be non-null, since equals is called on it for every
                // entry.
                if (reportType.equals("fuel_report"))
                    value = entry.getFuelValue();
                else
                    value = entry.getValue();
                // The x position counts entries across all headers, and each entry gets its
                // header's label, so the labels line up with the points.
                Entry d = new Entry(i, value);
                lineEntries.add(d);
                String.valueOf(i);
                String.valueOf(value);
                labels.add(s);
                i++;
            }
        }
        // If every header has an empty entry list, no labels are added and the chart is cleared
        // too.
        if (labels.size() == 0) {
            chart.clear();
        } else {
            configureLineChart(context, chart, lineEntries, labels,
                    listener);

        }

    }

    /**
     * Styles a single dashed black line with its area filled in the alerttext_orange colour, and
     * attaches CustomMarkerView as the marker drawn for a highlighted point.
     */
    private void configureLineChart(Context context, LineChart lineChart, List<Entry> lineEntries, ArrayList<String> label, OnChartValueSelectedListener listener) {

        MarkerView markerView = new CustomMarkerView(context, R.layout.custom_marker_view);
        markerView.setChartView(lineChart);
        lineChart.setMarker(markerView);

        LineDataSet lineDataSet = new LineDataSet(lineEntries, "");

        // Dashes are 10 on and 5 off with no phase for both the line and the highlight line; the
        // legend form below uses the same 10 and 5 pattern.
        lineDataSet.enableDashedLine(10f, 5f, 0f);
        lineDataSet.enableDashedHighlightLine(10f, 5f, 0f);
        lineDataSet.setColor(Color.BLACK);
        lineDataSet.setCircleColor(Color.BLACK);
        lineDataSet.setLineWidth(0.1f);
        lineDataSet.setCircleRadius(1f);
        lineDataSet.setDrawCircleHole(false);
        lineDataSet.setDrawValues(false);
        lineDataSet.setDrawFilled(true);
        lineDataSet.setFormLineWidth(1f);
        lineDataSet.setFormLineDashEffect(new DashPathEffect(new float[]{10, 5}, 0));

        lineDataSet.setFormSize(1.0f);
        int color = context.getResources().getColor(R.color.alerttext_orange);
        lineDataSet.setFillColor(color);

        List<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(lineDataSet);

        LineData data = new LineData(dataSets);

        ListAxisFormatter xIndex = new ListAxisFormatter(label);

        XAxis xAxis = lineChart.getXAxis();
        xAxis.setValueFormatter(xIndex);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(1.0f);
        xAxis.setYOffset(4f);

        YAxis leftAxis = lineChart.getAxisLeft();
        leftAxis.setDrawGridLines(false);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setSpaceTop(15.0f);
        // As in the bar charts, the value axis label count follows the number of points.
        leftAxis.setLabelCount(label.size(), false);
        leftAxis.setYOffset(4f);

        lineChart.getAxisRight().setEnabled(false);

        // The x animation runs for 2500 milliseconds.
        lineChart.animateX(2500);
        lineChart.setData(data);
        lineChart.setOnChartValueSelectedListener(listener);
        // Zooming is off while drag and touch stay on, so taps still reach the selection listener
        // and the marker.
        lineChart.setScaleEnabled(false);
        lineChart.setDragEnabled(true);
        lineChart.setTouchEnabled(true);

        lineChart.invalidate();
    }

}

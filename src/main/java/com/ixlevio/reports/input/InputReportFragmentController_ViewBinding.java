/*
 * Binds the controller's parent layout, bar chart and full layout by ID on top of the list binding
 * done by ChartAndListViewHolder_ViewBinding, and releases them on unbind.
 */
package com.ixlevio.reports.input;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.bharattrackingais.R;
import com.github.mikephil.charting.charts.BarChart;

public class InputReportFragmentController_ViewBinding extends ChartAndListViewHolder_ViewBinding {
    /**
     * Kept apart from the parent's target field, so each level checks and clears its own binding.
     */
    private InputReportFragmentController target4;

    public InputReportFragmentController_ViewBinding(InputReportFragmentController target, View source) {
        super(target, source);
        target4 = target;
        target.parentLayout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'parentLayout'", RelativeLayout.class);
        target.mBarChart = Utils.findRequiredViewAsType(source, R.id.input_report_chart, "field 'mBarChart'", BarChart.class);
        target.fullLayout = Utils.findRequiredViewAsType(source, R.id.full_layout, "field 'fullLayout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        InputReportFragmentController target = target4;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target4 = null;
        target.parentLayout = null;
        target.mBarChart = null;
        target.fullLayout = null;
        // This class clears its own fields first, then the parent clears groupListView.
        super.unbind();
    }
}

/*
 * Base view holder that keeps an expandable group list and a chart in step. groupMap holds each
 * group's data and expanded flag, groupKeys fixes the group order, and flatPositions records the
 * flat row of each group header. A subclass must fill all three before the click and selection
 * handlers run. After every flag change, rebuildPositions recomputes flatPositions.
 */
package com.ixlevio.reports.input;

import android.util.SparseIntArray;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bharattrackingais.R;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.ixlevio.common.widget.LocoExpandableListView;
import com.ixlevio.common.widget.SwipeRefreshBaseViewHolder;
import com.ixlevio.reportdata.ReportData;

import com.github.mikephil.charting.highlight.Highlight;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChartAndListViewHolder extends SwipeRefreshBaseViewHolder implements OnChartValueSelectedListener {
    protected Map<String, ? extends ReportData> groupMap = new HashMap<>();
    @BindView(R.id.input_report_expand_lv)
    public LocoExpandableListView groupListView;
    protected List<String> groupKeys;
    protected SparseIntArray flatPositions;

    public ChartAndListViewHolder(View rootView) {
        super(rootView);
        ButterKnife.bind(this, rootView);
    }

    @Override
    public void onNothingSelected() {

    }

    @Override
    public void reload() {

    }

    protected void setupGroupClickListener(Chart mBarChart) {
        groupListView.setOnGroupClickListener((parent, v, groupPosition, id) -> {
            // flatPositions holds one entry per group, so its size is the group count.
            int listPos = flatPositions.size();
            if (groupPosition < 12) {
                if (mBarChart != null) {
                    int highlightPos = listPos - 1;
                    // Bars run in reverse of list order: with 5 groups, tapping group 1 highlights
                    // bar 5 - 1 - 1 = 3.
                    int correctPos = highlightPos - groupPosition;
                    // The flag still holds the state from before this click, so an expanded group
                    // is about to collapse and its highlight is cleared with -1.
                    if (groupMap.get(groupKeys.get(groupPosition))
                            .isExpanded()) {
                        mBarChart.highlightValue(-1.0F, 0);
                    } else {
                        mBarChart.highlightValue((float) correctPos, 0);
                    }
                }
            }
            groupMap.get(groupKeys.get(groupPosition)).setExpanded(
                    !groupMap.get(groupKeys.get(groupPosition)).isExpanded());
            rebuildPositions();
            // Returning false lets the list perform its own expand or collapse.
            return false;
        });
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
        collapseAll();
        // The entry's data must be a key in groupMap, or get returns null and this call throws.
        groupMap.get(e.getData()).setExpanded(true);

        groupListView.expandGroup(groupKeys.indexOf(e.getData()));
    }

    private void collapseAll() {
        // groupKeys stays null until a subclass has applied data.
        if (groupKeys != null) {
            for (int index = 0; index < groupKeys.size(); index++) {
                groupMap.get(groupKeys.get(index)).setExpanded(false);
                groupListView.collapseGroup(index);
            }
            rebuildPositions();
        }
    }

    protected void rebuildPositions() {
        // Maps each group index to the flat row of its header, counting the children of expanded
        // groups above it: groups of 3 (expanded), 2 and 1 children give 0, 4, 5.
        flatPositions.clear();

        int groupPos = 0;
        int curgrpIndex = 0;

        for (String key : groupKeys) {
            flatPositions.put(curgrpIndex, groupPos);
            if (groupMap.get(key).isExpanded()) {
                groupPos += groupMap.get(key).getChildren().size();
            }
            groupPos += 1;
            curgrpIndex += 1;
        }
    }
}

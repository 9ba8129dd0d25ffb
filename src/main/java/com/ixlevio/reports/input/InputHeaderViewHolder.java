/*
 * Fills a group header row: after the base class binds its shared fields, it totals the durations
 * of the group's sessions and shows that total next to the group key.
 */
package com.ixlevio.reports.input;

import android.content.Context;
import android.view.View;

import butterknife.ButterKnife;

import com.ixlevio.common.widget.expandablelistview.BaseExpandableListViewHeader;
import com.ixlevio.component.ComponentFactory;
import com.ixlevio.utils.TimeConstants;
import com.ixlevio.reportdata.ReportData;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class InputHeaderViewHolder extends BaseExpandableListViewHeader<String, Map<String, ? extends ReportData>> {
    private Context context;

    public InputHeaderViewHolder(View view) {
        super(view);
        context = view.getContext();
        ButterKnife.bind(this, view);
        ComponentFactory.getInstance().viewHolderComponent().inject(this);
    }

    public void bind(String reportType, List<String> groupKeys, int groupPosition, Map<String, ? extends ReportData> groupMap, boolean isExpanded) {
        super.bind(reportType, groupKeys, groupPosition, groupMap, isExpanded);
        long durationInMillis = 0;
        // Sums end minus start over every child: sessions of 30 and 45 minutes give 1800000 +
        // 2700000 = 4500000 ms.
        for (Iterator iterator = groupMap.get(groupKeys.get(groupPosition)).getChildren().iterator(); iterator.hasNext();) {
            InputSession fuelReportData = (InputSession) iterator.next();
            durationInMillis = durationInMillis + (fuelReportData.getEndTime() - fuelReportData.getStartTime());
        }
        String durationString = TimeConstants.formatDuration(durationInMillis, context);
        // If formatDuration returns an empty string, the header shows No Data instead.
        String durationText = (durationString.isEmpty()) ? "No Data" : durationString;
        duration.setText(durationText);
        // The group key is the formatted day string, shown as the header's date.
        date.setText(groupKeys.get(groupPosition));
    }
}

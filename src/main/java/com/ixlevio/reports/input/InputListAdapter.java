/*
 * Adapts a map of ReportData groups to an ExpandableListView. Group order comes from a list copied
 * from the map's key set, so it follows that map's iteration order; the controller builds its own
 * key list from the same map, which keeps list positions and chart positions aligned. Each group's
 * children are its session list. updateData swaps the map, copies the keys again and redraws. Rows
 * reuse recycled views and keep their holder in the view tag.
 */
package com.ixlevio.reports.input;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.bharattrackingais.R;
import com.ixlevio.reportdata.ReportData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class InputListAdapter extends BaseExpandableListAdapter {
    LayoutInflater inflater;
    private Map<String, ? extends ReportData> groupMap;
    private Context context;
    private List<String> groupKeys;
    private String reportType;

    public InputListAdapter(Context context, LayoutInflater inflater,
                            Map<String, ? extends ReportData> groupMap, String reportType) {
        this.context = context;
        this.inflater = inflater;
        this.groupMap = groupMap;
        this.groupKeys = new ArrayList<>();
        this.reportType = reportType;
        // The keys are a copy, so later changes to the map only appear after updateData.
        groupKeys.addAll(this.groupMap.keySet());
    }

    public void updateData(Map<String, ? extends ReportData> groupMap) {
        this.groupMap = groupMap;
        groupKeys.clear();
        groupKeys.addAll(this.groupMap.keySet());
        // Rebinds the visible rows; an empty map leaves zero groups.
        notifyDataSetChanged();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // The group position indexes groupKeys first, then the child position indexes that group's
        // list; out-of-range values throw.
        return groupMap.get(groupKeys.get(groupPosition)).getChildren().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        View row = convertView;
        InputChildViewHolder holder;
        // Children are cast to InputSession, so only maps of InputSession groups fit this adapter.
        final InputSession inputRequestResponseData = (InputSession) getChild(groupPosition, childPosition);

        // A null convertView means there is no recycled row, so one is inflated with a new holder;
        // otherwise the holder stored in the tag is reused.
        if (row == null) {
            row = inflater.inflate(R.layout.input_list_item_1, parent, false);
            holder = new InputChildViewHolder(context, row);
            row.setTag(holder);
        } else {
            holder = (InputChildViewHolder) row.getTag();
        }
        holder.bind(inputRequestResponseData);
        row.setTag(holder);
        return row;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groupMap.get(groupKeys.get(groupPosition)).getChildren().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupKeys.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groupKeys.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        InputHeaderViewHolder holder;
        View group = convertView;
        if (group == null) {
            group = inflater.inflate(R.layout.item_input_list_heading, parent, false);
            holder = new InputHeaderViewHolder(group);
        } else {
            // Recycled header views carry the holder set in their tag below.
            holder = (InputHeaderViewHolder) group.getTag();
        }
        // The holder gets the whole key list and map and looks up its own group by position.
        holder.bind(reportType, groupKeys, groupPosition, groupMap, isExpanded);
        group.setTag(holder);
        return group;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

}

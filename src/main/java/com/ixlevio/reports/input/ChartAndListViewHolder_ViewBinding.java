/*
 * Binds the holder's expandable list view by ID on top of the swipe-refresh base binding, and
 * nulls it again on unbind.
 */
package com.ixlevio.reports.input;

import android.view.View;

import butterknife.internal.Utils;

import com.bharattrackingais.R;
import com.ixlevio.common.widget.LocoExpandableListView;
import com.ixlevio.common.widget.SwipeRefreshBaseViewHolder_ViewBinding;

public class ChartAndListViewHolder_ViewBinding extends SwipeRefreshBaseViewHolder_ViewBinding {
    private ChartAndListViewHolder target;

    public ChartAndListViewHolder_ViewBinding(ChartAndListViewHolder atarget, View source) {
        super(atarget, source);
        target = atarget;
        // Throws if the layout has no view with this ID or the view is not a
        // LocoExpandableListView.
        atarget.groupListView = Utils.findRequiredViewAsType(source, R.id.input_report_expand_lv, "field 'groupListView'", LocoExpandableListView.class);
    }

    @Override
    public void unbind() {
        ChartAndListViewHolder atarget = target;
        // target is nulled below, so a second unbind fails here.
        if (atarget == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;
        atarget.groupListView = null;
        super.unbind();
    }
}

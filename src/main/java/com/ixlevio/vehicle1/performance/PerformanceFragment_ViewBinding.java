/*
 * Binds PerformanceFragment's three view fields to views found by id in the inflated layout, and
 * nulls them again when unbound.
 */
package com.ixlevio.vehicle1.performance;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bharattrackingais.R;

public class PerformanceFragment_ViewBinding implements Unbinder {
    private PerformanceFragment target;

    /**
     * Each lookup throws if its id is missing from the layout or the view has a different type, so
     * a layout change fails at bind time.
     */
    public PerformanceFragment_ViewBinding(PerformanceFragment target, View source) {
        this.target = target;

        target.rvPerformance = Utils.findRequiredViewAsType(source, R.id.rv_performance, "field 'rvPerformance'", RecyclerView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiper, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        PerformanceFragment target = this.target;
        // Unbinding twice is rejected, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields keeps the fragment from holding on to views of a destroyed layout.
        target.rvPerformance = null;
        target.progressBar = null;
        target.swipeRefreshLayout = null;
    }
}

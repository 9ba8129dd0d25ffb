/*
 * Connects RoutesFragmentViewHolder's RecyclerView, three sorting LinearLayouts and SearchView to
 * views found by id under source, and releases them in unbind. The pair runs once per binding:
 * after unbind clears target, a further call throws IllegalStateException instead of nulling
 * fields again.
 */
package com.ixlevio.landing.routefragment.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bharattrackingais.R;

public class RoutesFragmentViewHolder_ViewBinding implements Unbinder {
  private RoutesFragmentViewHolder target;

  public RoutesFragmentViewHolder_ViewBinding(RoutesFragmentViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails immediately if the layout lacks the id or the view is not of the requested
    // class; the quoted text names the field in the error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.route_recycler, "field 'recyclerView'", RecyclerView.class);
    target.sortBudget = Utils.findRequiredViewAsType(source, R.id.sort_by_budget, "field 'sortBudget'", LinearLayout.class);
    target.sortNames = Utils.findRequiredViewAsType(source, R.id.sort_by_name, "field 'sortNames'", LinearLayout.class);
    target.sortTripCount = Utils.findRequiredViewAsType(source, R.id.sort_by_trip_count, "field 'sortTripCount'", LinearLayout.class);
    // The SearchView type here is the androidx appcompat widget, so the layout must use that
    // class.
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", SearchView.class);
  }

  @Override public void unbind() {
    RoutesFragmentViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks these bindings as released.
    this.target = null;

    target.recyclerView = null;
    target.sortBudget = null;
    target.sortNames = null;
    target.sortTripCount = null;
    target.searchView = null;
  }
}

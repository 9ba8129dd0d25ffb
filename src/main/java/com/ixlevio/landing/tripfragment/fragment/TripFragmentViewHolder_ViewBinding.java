/*
 * Wires the trip screen's views into a TripFragmentViewHolder and clears them again. The
 * constructor looks up each view by id under the given root view and stores it in the holder's
 * field. unbind nulls the same fields and allows only one call per binding.
 */
package com.ixlevio.landing.tripfragment.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bharattrackingais.R;
import com.github.mikephil.charting.charts.PieChart;

public class TripFragmentViewHolder_ViewBinding implements Unbinder {
  private TripFragmentViewHolder target;

  public TripFragmentViewHolder_ViewBinding(TripFragmentViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view has another type. A
    // layout without any of these seven views therefore fails here at bind time.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.trips_recycler, "field 'recyclerView'", RecyclerView.class);
    target.pieChart = Utils.findRequiredViewAsType(source, R.id.tripPieChart, "field 'pieChart'", PieChart.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", SearchView.class);
    target.sortByHaltTime = Utils.findRequiredViewAsType(source, R.id.sort_by_halt_time, "field 'sortByHaltTime'", LinearLayout.class);
    target.sortByRouteName = Utils.findRequiredViewAsType(source, R.id.sort_by_route_name, "field 'sortByRouteName'", LinearLayout.class);
    target.sortByExpense = Utils.findRequiredViewAsType(source, R.id.sort_by_expense, "field 'sortByExpense'", LinearLayout.class);
    target.sortByDistanceTravelled = Utils.findRequiredViewAsType(source, R.id.sort_by_distance_travelled, "field 'sortByDistanceTravelled'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TripFragmentViewHolder target = this.target;
    // Clearing this.target before the fields makes a second unbind throw instead of nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.pieChart = null;
    target.searchView = null;
    target.sortByHaltTime = null;
    target.sortByRouteName = null;
    target.sortByExpense = null;
    target.sortByDistanceTravelled = null;
  }
}

/*
 * Binds the trips tab views, the PieChart included, from a root view with ButterKnife in the
 * constructor; each @BindView is required, so a root that lacks any of these ids makes the
 * constructor throw. release() unbinds and nulls every bound field, so it belongs in the view
 * teardown, may run only once, and the fields must not be used afterwards.
 */
package com.ixlevio.landing.tripfragment.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bharattrackingais.R;
import com.github.mikephil.charting.charts.PieChart;

/**
 * Views of the trips tab: the trip list, the trip chart, its sort controls and the search box.
 */
public class TripFragmentViewHolder {
  @BindView(R.id.trips_recycler) RecyclerView recyclerView;
  @BindView(R.id.tripPieChart) PieChart pieChart;
  @BindView(R.id.search_view) SearchView searchView;
  @BindView(R.id.sort_by_halt_time) LinearLayout sortByHaltTime;
  @BindView(R.id.sort_by_route_name) LinearLayout sortByRouteName;
  @BindView(R.id.sort_by_expense) LinearLayout sortByExpense;
  @BindView(R.id.sort_by_distance_travelled) LinearLayout sortByDistanceTravelled;

  private final Unbinder unbinder;

  public TripFragmentViewHolder(View root) {
    unbinder = ButterKnife.bind(this, root);
  }

  public void release() {
    unbinder.unbind();
  }
}

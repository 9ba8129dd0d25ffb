/*
 * Binds the routes tab views from a root view with ButterKnife in the constructor; the fields are
 * package-private so the fragment in this package can use them directly. release() unbinds and
 * nulls every bound field, so it belongs in the view teardown, may run only once, and the fields
 * must not be used after it.
 */
package com.ixlevio.landing.routefragment.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bharattrackingais.R;

/**
 * Views of the routes tab: the route list, its sort controls and the search box.
 */
public class RoutesFragmentViewHolder {
  @BindView(R.id.route_recycler) RecyclerView recyclerView;
  @BindView(R.id.sort_by_budget) LinearLayout sortBudget;
  @BindView(R.id.sort_by_name) LinearLayout sortNames;
  @BindView(R.id.sort_by_trip_count) LinearLayout sortTripCount;
  @BindView(R.id.search_view) SearchView searchView;

  private final Unbinder unbinder;

  public RoutesFragmentViewHolder(View root) {
    unbinder = ButterKnife.bind(this, root);
  }

  public void release() {
    unbinder.unbind();
  }
}

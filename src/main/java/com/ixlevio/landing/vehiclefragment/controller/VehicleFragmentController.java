/*
 * Binds the vehicles tab's RecyclerView to a VehicleListAdapter fed by VehicleManager and keeps
 * the empty view in step after every list change. Filter methods hand a Filter to the adapter and
 * scroll to the top. Search text from the SearchView goes to the adapter's text filter, skipped
 * when it equals the last applied query. The host supplies callbacks for dialing, refreshing the
 * chip counts and expanding the search, and must call release when the view goes, after which
 * list, filter and search calls do nothing.
 */
package com.ixlevio.landing.vehiclefragment.controller;

import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bharattrackingais.R;
import com.ixlevio.common.base.Filter;
import com.ixlevio.landing.vehicle.filter.AcceptAllFilter;
import com.ixlevio.landing.vehicle.filter.GpsMovingVehicleFilter;
import com.ixlevio.landing.vehicle.filter.IdleVehicleFilter;
import com.ixlevio.landing.vehicle.filter.NoDataVehicleFilter;
import com.ixlevio.landing.vehicle.filter.OfflineVehicleFilter;
import com.ixlevio.landing.vehicle.filter.VehicleStateFilter;
import com.ixlevio.landing.vehicle.manager.VehicleManager;
import com.ixlevio.landing.vehiclefragment.adapter.VehicleListAdapter;
import com.ixlevio.landing.vehiclefragment.model.Vehicle;

/**
 * Owns the vehicle list of the vehicles tab: fills it from VehicleManager, narrows it by the chosen
 * status or state filter and by the toolbar search, and shows the empty view with its call button
 * when nothing is left.
 */
public class VehicleFragmentController {

  private final RecyclerView recyclerView;
  private final View noVehicleLayout;
  private final Runnable onRefreshChips;
  private final Runnable onSearchExpanded;
  private VehicleListAdapter adapter;
  private SearchView searchView;
  /**
   * Last text handed to the adapter's search; null until the first search.
   */
  private String query;

  /**
   * Filter tabs map to the vehicle filters by the movement status they count: running (3),
   * halted (1) and no network (5).
   */
  public VehicleFragmentController(SearchView searchView, View root, Runnable onDial,
      Runnable onRefreshChips, Runnable onSearchExpanded) {
    this.onRefreshChips = onRefreshChips;
    this.onSearchExpanded = onSearchExpanded;
    // The list is required; the empty layout and the call button may be missing from the root.
    recyclerView = root.findViewById(R.id.rv_vehicles);
    noVehicleLayout = root.findViewById(R.id.no_vehicle_layout);
    View callButton = root.findViewById(R.id.no_vehicle_call);
    if (callButton != null) {
      callButton.setOnClickListener(view -> onDial.run());
    }
    adapter = new VehicleListAdapter(VehicleManager.getInstance().getDataList());
    recyclerView.setLayoutManager(new LinearLayoutManager(root.getContext()));
    recyclerView.setAdapter(adapter);
    setSearchView(searchView);
    // Sets the first visibility of the list against the empty view.
    updateEmptyView();
  }

  public void setSearchView(SearchView searchView) {
    this.searchView = searchView;
    if (searchView != null) {
      searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String text) {
          search(text);
          return true;
        }

        @Override
        public boolean onQueryTextChange(String text) {
          search(text);
          return true;
        }
      });
    }
  }

  public void startSearch() {
    onSearchExpanded.run();
    // Hands the box's current text to search, which does nothing if it matches the last applied
    // query, for example after the listener has already seen it.
    search(searchView != null ? searchView.getQuery().toString() : "");
  }

  /**
   * Drops the search term; the chosen filter stays.
   */
  public void resetFilter() {
    // On the first call this still filters, since query starts null and the empty string differs
    // from it.
    search("");
  }

  /**
   * Re-reads the vehicles and the chip counts, e.g. when the tab is shown again.
   */
  public void refreshView() {
    updateList();
    onRefreshChips.run();
  }

  public void updateList() {
    if (adapter == null) {
      return;
    }
    // Reloads from VehicleManager and re-evaluates the empty view; the chip counts are refreshed
    // only through refreshView.
    adapter.setItems(VehicleManager.getInstance().getDataList());
    updateEmptyView();
  }

  public void filterByDefault() {
    applyFilter(new AcceptAllFilter<>());
  }

  public void filterRunning() {
    applyFilter(new OfflineVehicleFilter());
  }

  public void filterHalted() {
    applyFilter(new GpsMovingVehicleFilter());
  }

  public void filterOff() {
    applyFilter(new IdleVehicleFilter());
  }

  public void filterNoData() {
    applyFilter(new NoDataVehicleFilter());
  }

  public void filterNoDevice() {
    applyFilter(new Filter<Vehicle>() {
      @Override
      public boolean accept(Vehicle vehicle) {
        // Takes every vehicle without GPS, expired or not.
        return !vehicle.isGpsInstalled();
      }
    });
  }

  public void filterExpired() {
    applyFilter(new Filter<Vehicle>() {
      @Override
      public boolean accept(Vehicle vehicle) {
        // Requires GPS, so a vehicle without GPS never appears here even when expired; such
        // vehicles show under filterNoDevice instead.
        return vehicle.isGpsInstalled() && vehicle.isExpired();
      }
    });
  }

  /**
   * Any other tab is a state tab, whose id is the state's id.
   */
  public void filterByPosition(int position) {
    applyFilter(new VehicleStateFilter(position));
  }

  private void applyFilter(Filter<Vehicle> filter) {
    if (adapter == null) {
      return;
    }
    adapter.filter(filter);
    // A new filter can shrink the list, so the view returns to the first row.
    recyclerView.scrollToPosition(0);
    updateEmptyView();
  }

  private void search(String text) {
    // Null-safe equality: onQueryTextSubmit after onQueryTextChange with the same text, for
    // example KA01 both times, filters only once.
    if (adapter == null || (text == null ? query == null : text.equals(query))) {
      return;
    }
    query = text;
    adapter.filter(text);
    updateEmptyView();
  }

  private void updateEmptyView() {
    // Callers check adapter for null first; the constructor runs this before any release.
    boolean empty = adapter.getItemCount() == 0;
    if (noVehicleLayout != null) {
      noVehicleLayout.setVisibility(empty ? View.VISIBLE : View.GONE);
    }
    // Exactly one of the list and the empty layout is visible; without an empty layout, only the
    // list hides.
    recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
  }

  public void release() {
    if (searchView != null) {
      // Detaching the listener stops typing after release from reaching search.
      searchView.setOnQueryTextListener(null);
    }
    recyclerView.setAdapter(null);
    adapter = null;
    searchView = null;
  }
}

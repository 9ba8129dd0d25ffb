/*
 * Fills the view fields of a NearestAssetLocator from its inflated view, and clears them again.
 * The constructor looks each id up once; findRequiredViewAsType throws when a view is missing or
 * has another type, naming the quoted field in the message. noLocationFound is the one field bound
 * as a plain View. unbind nulls every field so the target no longer holds the views.
 */
package com.ixlevio.assetlocator;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bharattrackingais.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class NearestAssetLocator_ViewBinding implements Unbinder {
  private NearestAssetLocator target;

  public NearestAssetLocator_ViewBinding(NearestAssetLocator target, View source) {
    this.target = target;

    target.recenter = Utils.findRequiredViewAsType(source, R.id.recenter, "field 'recenter'", FloatingActionButton.class);
    target.rvNearestVehicles = Utils.findRequiredViewAsType(source, R.id.rv_nearest_vehicles, "field 'rvNearestVehicles'", RecyclerView.class);
    target.editLocationParent = Utils.findRequiredViewAsType(source, R.id.edit_location, "field 'editLocationParent'", LinearLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.searchLocation = Utils.findRequiredViewAsType(source, R.id.search_location, "field 'searchLocation'", TextView.class);
    target.noLocationFound = Utils.findRequiredView(source, R.id.no_location_found, "field 'noLocationFound'");
  }

  @Override
  public void unbind() {
    NearestAssetLocator target = this.target;
    // A second unbind finds target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recenter = null;
    target.rvNearestVehicles = null;
    target.editLocationParent = null;
    target.progressBar = null;
    target.searchLocation = null;
    target.noLocationFound = null;
  }
}

/*
 * Binds the fragment's geofence RecyclerView and bottom-sheet LinearLayout from its inflated view
 * through ButterKnife, and clears both fields on unbind.
 */
package com.ixlevio.user.geofence.fragment;

import android.view.View;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bharattrackingais.R;

public final class GeofenceListFragment_ViewBinding implements Unbinder {
  private GeofenceListFragment target;

  public GeofenceListFragment_ViewBinding(GeofenceListFragment target, View source) {
    this.target = target;

    // Fails with an error naming the field if the id is missing or the view has another class.
    target.rvGeofences = Utils.findRequiredViewAsType(source, R.id.rv_geofences, "field 'rvGeofences'", RecyclerView.class);
    target.bottomSheet = Utils.findRequiredViewAsType(source, R.id.bottom_sheet, "field 'bottomSheet'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    GeofenceListFragment target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvGeofences = null;
    target.bottomSheet = null;
  }
}

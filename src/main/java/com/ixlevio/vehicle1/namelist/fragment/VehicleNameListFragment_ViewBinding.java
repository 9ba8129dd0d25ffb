/*
 * Binds the fragment's RecyclerView and finish button to views in the inflated layout. unbind
 * drops both references.
 */
package com.ixlevio.vehicle1.namelist.fragment;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bharattrackingais.R;

public class VehicleNameListFragment_ViewBinding implements Unbinder {
  private VehicleNameListFragment target;

  public VehicleNameListFragment_ViewBinding(VehicleNameListFragment target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id or it is of another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.button = Utils.findRequiredViewAsType(source, R.id.one_button, "field 'button'", Button.class);
  }

  @Override
  public void unbind() {
    VehicleNameListFragment target = this.target;
    // A second unbind reaches this line with a null target and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.button = null;
  }
}

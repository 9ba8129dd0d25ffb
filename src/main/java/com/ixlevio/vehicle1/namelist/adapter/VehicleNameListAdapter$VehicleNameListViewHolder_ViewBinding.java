/*
 * Binds the name text and radio button of a VehicleNameListAdapter row to the views inside its
 * item layout. unbind drops those references.
 */
package com.ixlevio.vehicle1.namelist.adapter;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

public class VehicleNameListAdapter$VehicleNameListViewHolder_ViewBinding implements Unbinder {
  private VehicleNameListAdapter.VehicleNameListViewHolder target;

  public VehicleNameListAdapter$VehicleNameListViewHolder_ViewBinding(
      VehicleNameListAdapter.VehicleNameListViewHolder target, View source) {
    this.target = target;

    // This id resolves against the imported butterknife R class, while the radio button below
    // names the app's own R class.
    target.name = Utils.findRequiredViewAsType(source, R.id.text, "field 'name'", TextView.class);
    target.radioButton = Utils.findRequiredViewAsType(source, com.bharattrackingais.R.id.radio_button, "field 'radioButton'", RadioButton.class);
  }

  @Override
  public void unbind() {
    VehicleNameListAdapter.VehicleNameListViewHolder target = this.target;
    // A second unbind call reaches this line with a null target and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later unbind call fails fast instead of
    // nulling views again.
    this.target = null;

    target.name = null;
    target.radioButton = null;
  }
}

/*
 * Generated ButterKnife binding that assigns the three TextViews of AttachFastagDialog by id and
 * clears them on unbind; a missing view makes the required lookup fail.
 */
package com.ixlevio.fuel;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bharattrackingais.R;

public final class AttachFastagDialog_ViewBinding implements Unbinder {
  private AttachFastagDialog target;

  public AttachFastagDialog_ViewBinding(AttachFastagDialog target, View source) {
    this.target = target;

    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    // The field is named confirm, but it is bound to the view with id tv_confirm.
    target.confirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'confirm'", TextView.class);
    target.tvVehicleNumber = Utils.findRequiredViewAsType(source, R.id.tv_vehicle_number, "field 'tvVehicleNumber'", TextView.class);
  }

  @Override
  public void unbind() {
    AttachFastagDialog target = this.target;
    // A repeated unbind throws because the target reference was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCancel = null;
    target.confirm = null;
    target.tvVehicleNumber = null;
  }
}

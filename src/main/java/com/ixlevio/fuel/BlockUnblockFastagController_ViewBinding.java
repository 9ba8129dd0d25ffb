/*
 * Generated ButterKnife binding for BlockUnblockFastagController. The constructor finds ten
 * required views in the source view by id and assigns them to the controller's fields, failing if
 * any is missing. The controller's bind method creates it, and unbind sets every field back to
 * null.
 */
package com.ixlevio.fuel;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bharattrackingais.R;

public class BlockUnblockFastagController_ViewBinding implements Unbinder {
  private BlockUnblockFastagController target;

  public BlockUnblockFastagController_ViewBinding(BlockUnblockFastagController target,
      View source) {
    this.target = target;

    target.tvBlock = Utils.findRequiredViewAsType(source, R.id.tv_block, "field 'tvBlock'", TextView.class);
    target.tvVehicleNumber = Utils.findRequiredViewAsType(source, R.id.tv_vehicle_number, "field 'tvVehicleNumber'", TextView.class);
    target.limitTv = Utils.findRequiredViewAsType(source, R.id.limitTv, "field 'limitTv'", TextView.class);
    target.usedTillNowTv = Utils.findRequiredViewAsType(source, R.id.usedTillNowTv, "field 'usedTillNowTv'", TextView.class);
    target.activeSinceTv = Utils.findRequiredViewAsType(source, R.id.activeSinceTv, "field 'activeSinceTv'", TextView.class);
    target.activeSinceTitleTv = Utils.findRequiredViewAsType(source, R.id.activeSinceTitleTv, "field 'activeSinceTitleTv'", TextView.class);
    // The field names differ from the ids here: createLimitRl is bound to createNewLimitRl, and
    // limitingLl to limitingLinearLayout.
    target.createLimitRl = Utils.findRequiredViewAsType(source, R.id.createNewLimitRl, "field 'createLimitRl'", RelativeLayout.class);
    target.limitingLl = Utils.findRequiredViewAsType(source, R.id.limitingLinearLayout, "field 'limitingLl'", LinearLayout.class);
    target.blockSwitchLayout = Utils.findRequiredViewAsType(source, R.id.block_switch_layout, "field 'blockSwitchLayout'", LinearLayout.class);
    // The switch whose listener the controller detaches and attaches around every programmatic
    // change of its checked state.
    target.blockUnblockSwitch = Utils.findRequiredViewAsType(source, R.id.block_unblock_switch, "field 'blockUnblockSwitch'", SwitchCompat.class);
  }

  @Override
  public void unbind() {
    BlockUnblockFastagController target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBlock = null;
    target.tvVehicleNumber = null;
    target.limitTv = null;
    target.usedTillNowTv = null;
    target.activeSinceTv = null;
    target.activeSinceTitleTv = null;
    target.createLimitRl = null;
    target.limitingLl = null;
    target.blockSwitchLayout = null;
    target.blockUnblockSwitch = null;
  }
}

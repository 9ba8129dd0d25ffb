/*
 * Fills the six CardSettingController view fields from the settings layout and nulls them on
 * unbind; the fields hold views only in between.
 */
package com.ixlevio.cards.controller;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bharattrackingais.R;

/**
 * Binds the card settings views by id.
 */
public class CardSettingController_ViewBinding implements Unbinder {
  private CardSettingController target;

  /**
   * Each lookup is required, so a missing id or a view of another type throws
   * IllegalStateException naming the field. changeNumberButton is bound from
   * number_setting_button, so the field name and the id differ.
   */
  public CardSettingController_ViewBinding(CardSettingController target, View source) {

    this.target = target;

    target.blockUnblockSwitch = Utils.findRequiredViewAsType(source, R.id.block_unblock_switch, "field 'blockUnblockSwitch'", Switch.class);
    target.changeNumberButton = Utils.findRequiredViewAsType(source, R.id.number_setting_button, "field 'changeNumberButton'", LinearLayout.class);
    target.notifyingNumberText = Utils.findRequiredViewAsType(source, R.id.notifying_number_param_val, "field 'notifyingNumberText'", TextView.class);
    target.unblockTv = Utils.findRequiredViewAsType(source, R.id.unblock_tv, "field 'unblockTv'", TextView.class);
    target.blockTv = Utils.findRequiredViewAsType(source, R.id.block_tv, "field 'blockTv'", TextView.class);
    target.blockLayout = Utils.findRequiredViewAsType(source, R.id.block_layout, "field 'blockLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CardSettingController target = this.target;
    // A repeated unbind throws, because the first call cleared target before nulling the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.blockUnblockSwitch = null;
    target.changeNumberButton = null;
    target.notifyingNumberText = null;
    target.unblockTv = null;
    target.blockTv = null;
    target.blockLayout = null;
  }
}

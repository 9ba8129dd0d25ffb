/*
 * Fills the CardDetailController view fields from the inflated layout and clears them again on
 * unbind. The controller may read those fields only between construction and unbind, and unbind
 * can run only once.
 */
package com.ixlevio.cards.controller;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bharattrackingais.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Binds the card detail views by id.
 */
public class CardDetailController_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind knows which controller to clear; unbind sets it to null, which is what
   * makes a second unbind throw.
   */
  private CardDetailController target;

  /**
   * source must be the inflated card detail layout. Every view here is required, so
   * findRequiredViewAsType throws IllegalStateException, quoting the field description, when an id
   * is missing or the view has another type.
   */
  public CardDetailController_ViewBinding(CardDetailController target, View source) {

    this.target = target;

    // Each lookup is independent of the others. The first failing lookup stops binding there, and
    // the fields after it stay unset.
    target.removeMoneyLayout = Utils.findRequiredViewAsType(source, R.id.remove_money_layout, "field 'removeMoneyLayout'", LinearLayout.class);
    target.truckChangeLayout = Utils.findRequiredViewAsType(source, R.id.truck_change_layout, "field 'truckChangeLayout'", LinearLayout.class);
    target.balance = Utils.findRequiredViewAsType(source, R.id.balance, "field 'balance'", TextView.class);
    target.lastTxnTs = Utils.findRequiredViewAsType(source, R.id.last_txn_ts, "field 'lastTxnTs'", TextView.class);
    target.vehicleImage = Utils.findRequiredViewAsType(source, R.id.vehicle_image, "field 'vehicleImage'", ImageView.class);
    target.vehicleState = Utils.findRequiredViewAsType(source, R.id.vehicle_state, "field 'vehicleState'", TextView.class);
    target.imgCard = Utils.findRequiredViewAsType(source, R.id.img_card, "field 'imgCard'", ImageView.class);
    target.vehicleNumber = Utils.findRequiredViewAsType(source, R.id.vehicle_number, "field 'vehicleNumber'", TextView.class);
    target.removeVehicleAction = Utils.findRequiredViewAsType(source, R.id.remove_vehicle_action, "field 'removeVehicleAction'", TextView.class);
    target.cardType = Utils.findRequiredViewAsType(source, R.id.card_type, "field 'cardType'", TextView.class);
    target.errorLL = Utils.findRequiredViewAsType(source, R.id.error_ll, "field 'errorLL'", LinearLayout.class);
    target.addMoneyLayout = Utils.findRequiredViewAsType(source, R.id.add_money_layout, "field 'addMoneyLayout'", LinearLayout.class);
    target.alertTextView = Utils.findRequiredViewAsType(source, R.id.alert_text_view, "field 'alertTextView'", TextView.class);
    target.changeVehicleAction = Utils.findRequiredViewAsType(source, R.id.change_vehicle_action, "field 'changeVehicleAction'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
  }

  @Override
  public void unbind() {
    CardDetailController target = this.target;
    // Guards against a double unbind: target is copied to a local and cleared before any field is
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the controller's references to views whose layout is gone. The
    // controller must not touch them after this point.
    target.removeMoneyLayout = null;
    target.truckChangeLayout = null;
    target.balance = null;
    target.lastTxnTs = null;
    target.vehicleImage = null;
    target.vehicleState = null;
    target.imgCard = null;
    target.vehicleNumber = null;
    target.removeVehicleAction = null;
    target.cardType = null;
    target.errorLL = null;
    target.addMoneyLayout = null;
    target.alertTextView = null;
    target.changeVehicleAction = null;
    target.viewPager = null;
    target.tabLayout = null;
  }
}

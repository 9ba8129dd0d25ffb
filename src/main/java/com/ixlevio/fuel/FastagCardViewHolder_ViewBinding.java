/*
 * Connects FastagCardViewHolder's view fields to the views inside a row and releases them later.
 * The constructor looks up each of the nine views by id in the source view and assigns it to the
 * holder. unbind sets them all back to null and forgets the holder, so it may run only once.
 */
package com.ixlevio.fuel;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bharattrackingais.R;
import com.ixlevio.common.widget.LocoButton;

public class FastagCardViewHolder_ViewBinding implements Unbinder {
  private FastagCardViewHolder target;

  /**
   * Butter Knife's findRequiredViewAsType throws when an id is absent or its view has a different
   * class, so the row layout must contain all nine ids with these types; each string only names
   * the field in that error.
   */
  public FastagCardViewHolder_ViewBinding(FastagCardViewHolder target, View source) {
    this.target = target;

    target.cardImage = Utils.findRequiredViewAsType(source, R.id.card_image, "field 'cardImage'", ImageView.class);
    target.cardNumber = Utils.findRequiredViewAsType(source, R.id.card_number, "field 'cardNumber'", TextView.class);
    target.vehicleImage = Utils.findRequiredViewAsType(source, R.id.vehicle_img, "field 'vehicleImage'", ImageView.class);
    target.vehicleNumber = Utils.findRequiredViewAsType(source, R.id.vehicle_number, "field 'vehicleNumber'", TextView.class);
    target.cardBalance = Utils.findRequiredViewAsType(source, R.id.card_balance, "field 'cardBalance'", TextView.class);
    target.lastTxnTime = Utils.findRequiredViewAsType(source, R.id.last_txn_time, "field 'lastTxnTime'", TextView.class);
    target.paid = Utils.findRequiredViewAsType(source, R.id.paid, "field 'paid'", TextView.class);
    target.cardState = Utils.findRequiredViewAsType(source, R.id.card_state, "field 'cardState'", TextView.class);
    target.buttonApply = Utils.findRequiredViewAsType(source, R.id.button_apply, "field 'buttonApply'", LocoButton.class);
  }

  @Override
  public void unbind() {
    FastagCardViewHolder target = this.target;
    // A second unbind finds the target already cleared and throws rather than silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardImage = null;
    target.cardNumber = null;
    target.vehicleImage = null;
    target.vehicleNumber = null;
    target.cardBalance = null;
    target.lastTxnTime = null;
    target.paid = null;
    target.cardState = null;
    target.buttonApply = null;
  }
}

/*
 * Fills the TransactMoneyDialog view fields from its layout and clears them on unbind, so the
 * dialog holds no views once unbound. Reading the fields outside that window gives null.
 */
package com.ixlevio.cards.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bharattrackingais.R;

/**
 * Binds the add/remove money dialog views by id.
 */
public class TransactMoneyDialog_ViewBinding implements Unbinder {
  private TransactMoneyDialog target;

  /**
   * All seven views are required. A missing id or a mismatched view type throws
   * IllegalStateException whose text names the field, and the fields after that one stay unset.
   */
  public TransactMoneyDialog_ViewBinding(TransactMoneyDialog target, View source) {

    this.target = target;

    target.dialogHeadingtext = Utils.findRequiredViewAsType(source, R.id.dialog_headingtext, "field 'dialogHeadingtext'", TextView.class);
    target.cancelButtonLayout = Utils.findRequiredViewAsType(source, R.id.cancel_button_layout, "field 'cancelButtonLayout'", LinearLayout.class);
    target.addMoneyButtonLL = Utils.findRequiredViewAsType(source, R.id.add_money_button_ll, "field 'addMoneyButtonLL'", LinearLayout.class);
    target.addMoneyButtonTv = Utils.findRequiredViewAsType(source, R.id.add_money_button_tv, "field 'addMoneyButtonTv'", TextView.class);
    target.cancelButtonTv = Utils.findRequiredViewAsType(source, R.id.cancel_button_tv, "field 'cancelButtonTv'", TextView.class);
    target.transactionAmount = Utils.findRequiredViewAsType(source, R.id.transaction_amount, "field 'transactionAmount'", EditText.class);
    target.notes = Utils.findRequiredViewAsType(source, R.id.notes, "field 'notes'", EditText.class);
  }

  @Override
  public void unbind() {
    TransactMoneyDialog target = this.target;
    // Copying target to a local and nulling it first makes unbind one-shot: a repeated call throws
    // instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialogHeadingtext = null;
    target.cancelButtonLayout = null;
    target.addMoneyButtonLL = null;
    target.addMoneyButtonTv = null;
    target.cancelButtonTv = null;
    target.transactionAmount = null;
    target.notes = null;
  }
}

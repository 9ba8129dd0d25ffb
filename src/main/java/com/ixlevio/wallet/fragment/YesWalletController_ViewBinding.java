/*
 * Adds the credit amount, debit amount and passbook filter card to the shared passbook bindings
 * made by super. The base views are already bound before these required lookups run. unbind
 * reverses the order: it clears these three fields, then calls super.unbind for the shared ones.
 */
package com.ixlevio.wallet.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.internal.Utils;

import com.bharattrackingais.R;

/**
 * Binds the bank wallet passbook views, after the shared passbook views.
 */
public class YesWalletController_ViewBinding extends BasePassbookController_ViewBinding {
  private YesWalletController target;

  public YesWalletController_ViewBinding(YesWalletController target, View source) {
    super(target, source);

    this.target = target;

    target.creditAmount = Utils.findRequiredViewAsType(source, R.id.credit_amount, "field 'creditAmount'", TextView.class);
    target.debitAmount = Utils.findRequiredViewAsType(source, R.id.debit_amount, "field 'debitAmount'", TextView.class);
    target.passbookFilter = Utils.findRequiredViewAsType(source, R.id.passbook_filter, "field 'passbookFilter'", CardView.class);
  }

  @Override
  public void unbind() {
    YesWalletController target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.creditAmount = null;
    target.debitAmount = null;
    target.passbookFilter = null;

    // Called last, so the base class's own already-cleared check still guards its fields.
    super.unbind();
  }
}

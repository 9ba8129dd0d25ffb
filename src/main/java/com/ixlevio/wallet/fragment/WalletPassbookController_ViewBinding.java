/*
 * Runs the shared passbook bindings through super, then binds the filter layout, divider and net
 * amount layout from the same source. unbind clears these three fields first and then lets the
 * base class clear the shared ones. Each class keeps its own target reference for this.
 */
package com.ixlevio.wallet.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.bharattrackingais.R;

/**
 * Binds the wallet passbook filter views, after the shared passbook views.
 */
public class WalletPassbookController_ViewBinding extends BasePassbookController_ViewBinding {
  private WalletPassbookController target;

  public WalletPassbookController_ViewBinding(WalletPassbookController target, View source) {
    super(target, source);

    this.target = target;

    target.filterLayout = Utils.findRequiredViewAsType(source, R.id.filter_layout, "field 'filterLayout'", LinearLayout.class);
    target.filterDivider = Utils.findRequiredViewAsType(source, R.id.filter_divider, "field 'filterDivider'", View.class);
    target.netAmountLayout = Utils.findRequiredViewAsType(source, R.id.net_amount_layout, "field 'netAmountLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    WalletPassbookController target = this.target;
    // A second call throws here before super.unbind runs, so the shared fields are not touched
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.filterLayout = null;
    target.filterDivider = null;
    target.netAmountLayout = null;

    super.unbind();
  }
}

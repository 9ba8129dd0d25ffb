/*
 * Looks up five views in the source by id and stores each in the matching field of the target
 * controller. Each lookup is required, so a layout without one of the ids fails construction with
 * a message naming the field. unbind nulls those fields and the binding's own reference. The
 * subclasses call this constructor first and this unbind last.
 */
package com.ixlevio.wallet.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bharattrackingais.R;

/**
 * Binds the views shared by the wallet passbooks by id.
 */
public class BasePassbookController_ViewBinding implements Unbinder {
  private BasePassbookController target;

  public BasePassbookController_ViewBinding(BasePassbookController target, View source) {

    this.target = target;

    target.balance = Utils.findRequiredViewAsType(source, R.id.balance, "field 'balance'", TextView.class);
    target.loadMoneyBtn = Utils.findRequiredViewAsType(source, R.id.load_money_btn, "field 'loadMoneyBtn'", TextView.class);
    target.walletType = Utils.findRequiredViewAsType(source, R.id.wallet_type, "field 'walletType'", TextView.class);
    target.filterIcon = Utils.findRequiredViewAsType(source, R.id.filter_icon, "field 'filterIcon'", AppCompatImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BasePassbookController target = this.target;
    // A second unbind throws instead of passing silently, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.balance = null;
    target.loadMoneyBtn = null;
    target.walletType = null;
    target.filterIcon = null;
    target.recyclerView = null;
  }
}

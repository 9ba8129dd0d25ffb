/*
 * ButterKnife binding for TransactionController. The constructor finds the empty-state text,
 * certificate block, progress bar and transaction list in the root view and assigns them, and
 * unbind sets them back to null. Each lookup is required, so the layout must contain all four ids
 * with matching types.
 */
package com.ixlevio.fuel;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bharattrackingais.R;

public class TransactionController_ViewBinding implements Unbinder {
  private TransactionController target;

  public TransactionController_ViewBinding(TransactionController target, View source) {
    this.target = target;

    target.noTransactions = Utils.findRequiredViewAsType(source, R.id.main_line, "field 'noTransactions'", TextView.class);
    target.blockGetCertificate = Utils.findRequiredViewAsType(source, R.id.get_fastag_certricate, "field 'blockGetCertificate'", RelativeLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.rvTransactions = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'rvTransactions'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TransactionController target = this.target;
    // Each binding can be cleared once. Calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noTransactions = null;
    target.blockGetCertificate = null;
    target.progressBar = null;
    target.rvTransactions = null;
  }
}

/*
 * Connects the nine view fields of a wallet card controller to views inside the card layout, and
 * clears them again on unbind. The constructor looks up each view by id and casts it to the
 * field's type. Subclass bindings call this constructor first and then bind their own fields.
 */
package com.ixlevio.landing.dashboard.wallet;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bharattrackingais.R;

public class BaseWalletViewController_ViewBinding implements Unbinder {

    private BaseWalletViewController target;

    public BaseWalletViewController_ViewBinding(BaseWalletViewController target, View source) {
        this.target = target;

        // A missing id or a wrong view type fails here with an exception that names the field, so
        // any layout used for these cards must contain all nine ids.
        target.loadMoneyButton = Utils.findRequiredViewAsType(source, R.id.load_money, "field 'loadMoneyButton'", CardView.class);
        target.walletMark = Utils.findRequiredViewAsType(source, R.id.iv_wallet_mark, "field 'walletMark'", ImageView.class);
        target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
        target.walletName = Utils.findRequiredViewAsType(source, R.id.wallet_name, "field 'walletName'", TextView.class);
        target.minimumAccountBalanceTv = Utils.findRequiredViewAsType(source, R.id.mabValueTv, "field 'minimumAccountBalanceTv'", TextView.class);
        target.warningTv = Utils.findRequiredViewAsType(source, R.id.warningTv, "field 'warningTv'", TextView.class);
        target.lastTxnTime = Utils.findRequiredViewAsType(source, R.id.last_txn_time, "field 'lastTxnTime'", TextView.class);
        target.lastTxnInfo = Utils.findRequiredViewAsType(source, R.id.last_txn_info, "field 'lastTxnInfo'", TextView.class);
        target.refreshView = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'refreshView'", ImageView.class);
    }

    @Override
    public void unbind() {
        BaseWalletViewController target = this.target;
        // Unbinding works once: a second call throws instead of nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the controller's view fields are null, so any later bind or event handling
        // that touches them would fail.
        target.loadMoneyButton = null;
        target.walletMark = null;
        target.tvBalance = null;
        target.walletName = null;
        target.minimumAccountBalanceTv = null;
        target.warningTv = null;
        target.lastTxnTime = null;
        target.lastTxnInfo = null;
        target.refreshView = null;
    }
}

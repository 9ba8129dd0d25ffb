/*
 * The prepaid wallet card: like the fuel card it sets a title and posts navigation events, and it
 * also hides the FAQ table that the shared card layout contains.
 */
package com.ixlevio.landing.dashboard.wallet;

import android.view.View;
import android.widget.TableLayout;

import butterknife.BindView;

import com.bharattrackingais.R;
import com.ixlevio.landing.injection.exception.InjectionException;
import com.ixlevio.landing.util.exception.LandingException;
import com.ixlevio.landing.dashboard.model.wallet.Wallet;
import com.ixlevio.network.NetworkUtils;
import com.ixlevio.analytics3.AnalyticsTracker;
import com.ixlevio.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class PrepaidWalletCardController extends BaseWalletViewController {

    public PrepaidWalletCardController(View itemView, Wallet wallet) {
        super(itemView, wallet);
        // This calls the class's own private bindViews, not the base one. faqLayout is already
        // bound because the base constructor's ButterKnife call used this class's binding.
        bindViews();
    }

    @BindView(R.id.faqLayout)
    TableLayout faqLayout;

    private void bindViews() {
        // Only a visible table is changed; a table that is already hidden or invisible stays as it
        // is.
        if (faqLayout.getVisibility() == View.VISIBLE)
            faqLayout.setVisibility(View.GONE);
    }

    @Override
    public String getWalletTitle() {
        return getContext().getString(R.string.prepaid_wallet);
    }

    @Override
    public int getMarkIconRes() {
        return 0;
    }

    @Override
    public void onLoadMoneyClicked() {
        if (NetworkUtils.isConnected()) {
            // The event carries the wallet meta; this card's own LandingException handler ignores
            // this message.
            EventBus.getDefault().post(new LandingException("open_web_link", getWallet().getWalletMeta()));
        } else {
            ToastUtils.showToastResource(R.string.no_internet);
        }
        AnalyticsTracker.trackClick("Frag_Dash_Prepaid_Money");
    }

    @Override
    public void onItemClicked() {
        AnalyticsTracker.trackClick("Frag_Dash_Prepaid_Item");
        // The 1 matches the prepaid wallet type.
        EventBus.getDefault().post(new InjectionException("open_wallet_passbook", 1));
    }
}

/*
 * The account-balance card for type 2 wallets. Beyond the base card it shows an MAB FAQ row when
 * the wallet meta asks for it, an animated coin, and a savings-calculator dialog opened from a
 * tile that starts hidden. Its extra views are bound during the base constructor, and its own
 * setup runs after that constructor returns. Clicks post navigation events and log analytics.
 */
package com.ixlevio.landing.dashboard.wallet;

import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import com.bharattrackingais.R;
import com.bumptech.glide.Glide;
import com.ixlevio.analytics.AnalyticsTracker.ScreenTracker;
import com.ixlevio.landing.injection.exception.InjectionException;
import com.ixlevio.dashboard.savings.calculator.SavingCalculatorDialog;
import com.ixlevio.landing.dashboard.model.wallet.Wallet;
import com.ixlevio.network.NetworkUtils;
import com.ixlevio.analytics3.AnalyticsTracker;
import com.ixlevio.utils.ToastUtils;
import com.ixlevio.factory.ActivityNavigator;

import org.greenrobot.eventbus.EventBus;

public class YesWalletCardController extends BaseWalletViewController {

    public YesWalletCardController(View itemView, Wallet yesWallet, FragmentManager fragmentManager) {
        super(itemView, yesWallet);
        // Runs after super returns, when the field initialiser and the instance block have already
        // created mabInfoHelper and savingCalculator. fragmentManager is set afterwards, which
        // works because the tile's click handler reads it only on a tap.
        bindViews();
        this.fragmentManager = fragmentManager;
    }

    @BindView(R.id.saving_calc)
    ConstraintLayout imgSavings;

    @BindView(R.id.faqLayout)
    TableLayout faqLayout;

    @BindView(R.id.mabFaqTv)
    TextView mabFaqTv;

    @BindView(R.id.iv_coin)
    ImageView glitteringCoin;

    private SavingCalculatorDialog savingCalculator;
    ActivityNavigator mabInfoHelper = new ActivityNavigator();
    private FragmentManager fragmentManager;

    {
        savingCalculator = new SavingCalculatorDialog();
    }

    private void bindViews() {
        Wallet wallet = getWallet();

        // getShowMab is a Boolean, and null or false hides the FAQ row.
        if (wallet != null && wallet.getWalletMeta() != null && wallet.getWalletMeta().getShowMab() != null
                && wallet.getWalletMeta().getShowMab()) {
            faqLayout.setVisibility(View.VISIBLE);
        } else {
            faqLayout.setVisibility(View.GONE);
        }
        // The savings tile starts hidden, but its click handler is still set below.
        imgSavings.setVisibility(View.GONE);
        mabFaqTv.setVisibility(View.VISIBLE);
        Glide.with(getContext()).load(R.raw.coin_dash_gif).into(glitteringCoin);

        imgSavings.setOnClickListener(v -> {
            // An already added dialog is toggled rather than shown again, because showing a
            // fragment that is already added fails.
            if (savingCalculator.isAdded())
                savingCalculator.toggle();
            else {
                savingCalculator.show(fragmentManager, "savings_calculator");
                AnalyticsTracker.trackClick("Dash_Savings_Calculator_Show");
                ScreenTracker.INSTANCE.trackUpdate("Dashboard");
            }
        });

        // The wallet is read at tap time, so the MAB passed reflects the latest refresh.
        faqLayout.setOnClickListener(v -> mabInfoHelper.showMabInfo(getContext(), String.valueOf(getWallet().getWalletMeta().getMab())));
    }

    @Override
    public String getWalletTitle() {
        return getContext().getString(R.string.account_balance);
    }

    @Override
    public int getMarkIconRes() {
        return 0;
    }

    @Override
    public void onLoadMoneyClicked() {
        if (NetworkUtils.isConnected()) {
            EventBus.getDefault().post(new InjectionException("open_yes_request_page"));
        } else {
            ToastUtils.showToastResource(R.string.no_internet);
        }
        AnalyticsTracker.trackClick("Dash_Yes_Wallet_Load_Money");
        // The screen stop is logged on every load-money tap, whether connected or not.
        ScreenTracker.INSTANCE.trackStop("Dashboard");
    }

    @Override
    public void onItemClicked() {
        AnalyticsTracker.trackClick("Frag_Dash_Yes_Item");
        // The 2 matches the wallet type the renderer routes to this card.
        EventBus.getDefault().post(new InjectionException("open_wallet_passbook", 2));
        ScreenTracker.INSTANCE.trackShare("Dashboard");
    }
}

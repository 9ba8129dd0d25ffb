/*
 * Drives one wallet card on the dashboard: it fills the balance, minimum-balance warning and
 * last-transaction views from a Wallet, hides the parts the access config disallows, and runs a
 * manual refresh. A tap on the refresh icon asks the repository to reload the wallet and spins the
 * icon. The result comes back as a LandingException event, after which the card re-reads its
 * wallet from WalletDataManager and redraws. Subclasses supply the title, the mark icon and the
 * two click actions, and may bind more views of their own once this constructor returns.
 */
package com.ixlevio.landing.dashboard.wallet;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bharattrackingais.R;
import com.ixlevio.common.manager.data.AccessConfigManager;
import com.ixlevio.common.manager.data.WalletDataManager;
import com.ixlevio.analytics.AnalyticsTracker.ScreenTracker;
import com.ixlevio.landing.util.exception.LandingException;
import com.ixlevio.dashboard.api.DashboardRepository;
import com.ixlevio.landing.util.time.TimeAgoFormatter;
import com.ixlevio.landing.dashboard.model.wallet.Wallet;
import com.ixlevio.landing.dashboard.model.wallet.WalletMeta;
import com.ixlevio.analytics3.AnalyticsTracker;
import com.ixlevio.utils.CurrencyFormatter;
import com.ixlevio.utils.ToastUtils;
import com.ixlevio.component.ComponentFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base for one wallet card: the constructor binds views, registers on the default EventBus,
 * injects, wires clicks, applies access flags, then fills data. Registration ends while the card's
 * view is detached.
 */
public abstract class BaseWalletViewController {

    @BindView(R.id.load_money)
    CardView loadMoneyButton;

    @BindView(R.id.iv_wallet_mark)
    ImageView walletMark;

    @BindView(R.id.tv_balance)
    TextView tvBalance;

    @BindView(R.id.wallet_name)
    TextView walletName;

    @BindView(R.id.mabValueTv)
    TextView minimumAccountBalanceTv;

    @BindView(R.id.warningTv)
    TextView warningTv;

    @BindView(R.id.last_txn_time)
    TextView lastTxnTime;

    @BindView(R.id.last_txn_info)
    TextView lastTxnInfo;

    /**
     * Despite its id, this is the icon that starts a refresh when tapped and spins while the
     * refresh runs.
     */
    @BindView(R.id.progress_bar)
    ImageView refreshView;

    /**
     * Set by injection; refreshWallet calls loadWallet on it with the wallet's unique id.
     */
    DashboardRepository walletPresenter;

    /**
     * Set by injection; turns the last transaction timestamp into relative text.
     */
    TimeAgoFormatter dateFormatter;

    /**
     * True from a refresh tap until this card sees the success or failure event; a success shows a
     * toast only while it is true.
     */
    private boolean isRefreshing;

    private Context context;

    private View itemView;

    /**
     * Replaced by the manager's copy on each refresh success, so getWallet returns the reloaded
     * data afterwards.
     */
    private Wallet wallet;

    /**
     * The order matters: views must be bound before listeners, visibility rules and data touch
     * them, and injection must come before bindWalletData because that reads dateFormatter. The
     * status Integer fields below are already set when this body runs, because field initialisers
     * execute right after the implicit super call.
     */
    public BaseWalletViewController(View itemView, Wallet wallet) {
        this.itemView = itemView;
        this.wallet = wallet;
        this.context = itemView.getContext();
        bindViews();
        registerEventBus();
        injectDependencies();
        setClickListeners();
        applyVisibilityRules();
        bindWalletData();
    }

    private void bindViews() {
        // ButterKnife picks the binding for the runtime class, so a subclass's own bound fields
        // are filled here too, before the subclass constructor body runs.
        ButterKnife.bind(this, itemView);
    }

    private void applyVisibilityRules() {
        // With no config loaded, every section stays visible; each false flag hides only its own
        // views.
        if (AccessConfigManager.getInstance().getConfig() != null) {
            if (!AccessConfigManager.getInstance().getConfig().getWalBal())
                tvBalance.setVisibility(View.GONE);
            if (!AccessConfigManager.getInstance().getConfig().getWalTran()) {
                lastTxnInfo.setVisibility(View.GONE);
                lastTxnTime.setVisibility(View.GONE);
            }
            if (!AccessConfigManager.getInstance().getConfig().getWalLoad())
                loadMoneyButton.setVisibility(View.GONE);
        }
    }

    private void setClickListeners() {
        // The lambdas capture this controller, so the view's listeners keep it alive even though
        // the renderer keeps no reference to it.
        itemView.setOnClickListener(view -> onItemClicked());
        loadMoneyButton.setOnClickListener(view -> onLoadMoneyClicked());
        refreshView.setOnClickListener(view -> {
            refreshWallet();
        });
        // A subclass returns 0 from getMarkIconRes to hide the mark; any other value is used as a
        // drawable resource.
        updateWalletMark();
    }

    private void injectDependencies() {
        ComponentFactory.getInstance().getComponent().inject(this);
    }

    private void registerEventBus() {
        EventBus.getDefault().register(this);
        // A card receives events only while its view is attached, so a card removed from the list
        // or left with the dashboard's view is let go.
        itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                // EventBus rejects a second registration of the same subscriber, so this check
                // avoids an exception when the view attaches after the constructor has already
                // registered.
                if (!EventBus.getDefault().isRegistered(BaseWalletViewController.this)) {
                    EventBus.getDefault().register(BaseWalletViewController.this);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                EventBus.getDefault().unregister(BaseWalletViewController.this);
            }
        });
    }

    private void bindWalletData() {
        // A null wallet leaves every view as the layout or the previous bind left it.
        if (wallet != null) {
            WalletMeta walletMeta = wallet.getWalletMeta();
            // Status 1 (critical) shows an orange warning, 2 (block) a red one, and 0 (normal)
            // hides it; any other value leaves the warning and the balance colour as the last bind
            // set them.
            if (walletMeta != null && walletMeta.getBalanceStatus() != null) {
                if (walletMeta.getBalanceStatus().equals(criticalStatus)) {
                    showWarning(View.VISIBLE, R.color.alerttext_orange, R.string.mab_critical_warning);
                } else if (walletMeta.getBalanceStatus().equals(blockStatus)) {
                    showWarning(View.VISIBLE, R.color.errortext_red, R.string.mab_block_warning);
                } else if (walletMeta.getBalanceStatus().equals(normalStatus)) {
                    warningTv.setVisibility(View.GONE);
                }
            } else {
                // Without a status the balance returns to the default colour, so a card that was
                // critical before a refresh loses its orange text.
                tvBalance.setTextColor(ContextCompat.getColor(getContext(), R.color.listprimary_black));
                warningTv.setVisibility(View.GONE);
            }
            // Rendered as " : " followed by the rupee string and the raw MAB value, with no
            // currency formatting.
            minimumAccountBalanceTv.setText(String.format(" : %s%s", context.getString(R.string.rupee), wallet.getWalletMeta().getMab()));
            tvBalance.setText(String.format("₹%s", CurrencyFormatter.format(wallet.getBalance())));
            walletName.setText(getWalletTitle());
            // Each bind, including the constructor's and each refresh success, posts this message;
            // this card's own handler ignores it.
            EventBus.getDefault().post(new LandingException("update_cards_balance"));
            // Only a positive last amount counts as a transaction; zero or a negative amount shows
            // the no-transactions text and hides the time.
            if (wallet.getLastTxnAmount() > 0) {
                lastTxnInfo.setText(formatLastTransaction(wallet));
                lastTxnTime.setText(String.format(", %s", dateFormatter.formatTimeAgo(wallet.getLastTxnTs())));
            } else {
                lastTxnInfo.setText(context.getString(R.string.no_transactions));
                lastTxnTime.setVisibility(View.GONE);
            }
        }
    }

    private void updateWalletMark() {
        if (getMarkIconRes() != 0) {
            walletMark.setVisibility(View.VISIBLE);
            walletMark.setImageResource(getMarkIconRes());
        } else {
            walletMark.setVisibility(View.GONE);
        }
    }

    private void startRefreshAnimation() {
        // The pivot is the view's centre (0.5 of its own size); one full turn takes 500 ms and
        // repeats until stopRefreshAnimation clears it.
        RotateAnimation anim = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setInterpolator(new LinearInterpolator());
        anim.setDuration(500);
        anim.setRepeatCount(Animation.INFINITE);
        refreshView.startAnimation(anim);
    }

    private void stopRefreshAnimation() {
        refreshView.clearAnimation();
    }


    /**
     * isRefreshing stops repeated taps from firing parallel loads; it is cleared by the success
     * or failure event.
     */
    public void refreshWallet() {
        if (!isRefreshing) {
            isRefreshing = true;
            startRefreshAnimation();
            // No result comes back here; it arrives later as an event that onEventReceived
            // handles.
            walletPresenter.loadWallet(wallet.getUniqueId());
            ScreenTracker.INSTANCE.trackValue("Dashboard", wallet.getType());
        }
    }

    /**
     * Runs on the main thread because it touches views. Every registered card receives the same
     * broadcast, so one card's refresh success makes all cards re-read and redraw, while only the
     * card that started the refresh shows the toast and logs analytics.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventReceived(LandingException landingException) {
        // Any other message, such as update_cards_balance, falls through both branches and is
        // ignored.
        if (landingException.getMessage().equals("wallet_ui_refresh_success")) {
            // The wallet is re-read before rebinding so the views show the reloaded data rather
            // than the object passed at construction.
            wallet = WalletDataManager.getInstance().getItemFromId(wallet.getUniqueId());
            if (isRefreshing) {
                ToastUtils.showShortToast(getWalletTitle() + context.getString(R.string.refreshed_successfully));
                AnalyticsTracker.trackWalletRefresh(wallet.getType());
            }
            isRefreshing = false;
            bindWalletData();
            stopRefreshAnimation();
        } else if (landingException.getMessage().equals("dashboard_wallet_failure")) {
            // A failure only resets the flag and the spinner; the views keep their last data.
            isRefreshing = false;
            stopRefreshAnimation();
        }
    }

    /**
     * Compared against the wallet meta's balance status in bindWalletData.
     */
    private Integer criticalStatus = 1;
    private Integer blockStatus = 2;
    private Integer normalStatus = 0;

    /**
     * Shows the warning with the given text and paints its background and the balance text in the
     * same colour.
     */
    private void showWarning(int visibility, int colorRes, int mabBlockWarning) {
        warningTv.setVisibility(visibility);
        warningTv.setBackgroundColor(ContextCompat.getColor(getContext(), colorRes));
        warningTv.setText(getContext().getString(mabBlockWarning));
        tvBalance.setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }

    public abstract String getWalletTitle();

    public abstract int getMarkIconRes();

    public abstract void onLoadMoneyClicked();

    public abstract void onItemClicked();

    public Wallet getWallet() {
        return wallet;
    }

    /**
     * Sets the info colour as a side effect: transaction type 0 is green and any other type red.
     * The returned text is " ₹ " followed by the formatted amount.
     */
    private String formatLastTransaction(final Wallet wallet) {
        if (wallet.getTransactionType() == 0) {
            lastTxnInfo.setTextColor(context.getResources().getColor(R.color.successtextgreen));
        } else {
            lastTxnInfo.setTextColor(context.getResources().getColor(R.color.errortext_red));
        }
        return " ₹ " + CurrencyFormatter.format(wallet.getLastTxnAmount());
    }

    public Context getContext() {
        return context;
    }
}

/*
 * Shows the user's cards in a RecyclerView, with a filter row, a wallet balance card and an
 * empty-state placeholder, and reacts to search, filter choices and event-bus messages.
 * setupController binds the views, injects dependencies, builds the ActionWidget and then the two
 * controllers, in that order. Filter positions arrive in onTabUnselected, which passes them to
 * FuelCardsController, posts FAB show or hide events and checks fastag counts for the placeholder.
 * refreshCards runs on every resume and on card-update events. The event-bus subscription lasts
 * from onStart to onStop, and view bindings are released in onDestroyView.
 */
package com.ixlevio.landing.cardfragment.fragment;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bharattrackingais.R;
import com.ixlevio.common.base.BaseListAdapter2;
import com.ixlevio.common.manager.data.AccessConfigManager;
import com.ixlevio.common.manager.data.FasTagDataManager;
import com.ixlevio.common.widget.ActionWidget;
import com.ixlevio.analytics3.AnalyticsTracker;
import com.ixlevio.analytics3.EventLogger;
import com.ixlevio.core.event.BaseEvent;
import com.ixlevio.component.ComponentFactory;
import com.ixlevio.factory.ActivityNavigator;
import com.ixlevio.utils.SessionManager;
import com.ixlevio.fuel.FastagListAdapter;
import com.ixlevio.fuel.FuelCardsController;
import com.ixlevio.fuel.FuelListAdapter;
import com.ixlevio.landing.cardfragment.controller.CardListController;
import com.ixlevio.landing.dashboard.model.wallet.Wallet;
import com.ixlevio.landing.dashboard.wallet.PrepaidWalletCardController;
import com.ixlevio.landing.dashboard.wallet.YesWalletCardController;
import com.ixlevio.landing.landingdashboard.listener.PageChangeListener;
import com.ixlevio.requestform.events.FabIconEvent;
import com.ixlevio.search.tabs.ActionableTabFactory;
import com.ixlevio.landing.injection.search.BaseFragment;
import com.ixlevio.fastag.view.ScreenNamed;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CardListFragment extends BaseFragment implements PageChangeListener, ScreenNamed {

    /**
     * The view fields below are assigned by CardListFragment_ViewBinding when bindButterKnife
     * runs, and set back to null by unbind in onDestroyView, so they hold views only between those
     * two points.
     */
    @BindView(R.id.cards_recycler)
    RecyclerView recyclerView;

    @BindView(R.id.action_widget)
    LinearLayout actionWidget;

    @BindView(R.id.ll_filters)
    ViewGroup actionWidgetLayout;

    @BindView(R.id.tv_balance)
    TextView etBalance;

    @BindView(R.id.balance_card)
    CardView balanceCard;

    @BindView(R.id.placeholder)
    ConstraintLayout placeholder;

    @BindView(R.id.text)
    TextView placeholderText;

    @BindView(R.id.placeholder_image)
    ImageView placeholderImageView;

    private Unbinder unbinder;

    /**
     * -1 means search has not hidden the balance card yet, so collapsing search before any expand
     * leaves the card alone; View visibility constants are all zero or positive.
     */
    private int savedBalanceCardVisibility = -1;

    /**
     * Kept so that initControllers can pass it to FuelCardsController when initSearch ran before
     * the controllers existed.
     */
    private SearchView searchView;
    private ActionWidget filterWidget;
    private CardListController cardController;
    private FuelCardsController cardFilterController;

    /**
     * Filled during subscribeWalletUpdates by the component's inject call;
     * CardListFragmentInjector.injectPresenter writes this field.
     */
    @Inject
    ActivityNavigator presenter;

    public CardListFragment() {
        View.OnClickListener onClickListener = view -> {

        };
    }

    /**
     * Inverted flag: true hides the filter row and balance card, false shows the filter row and
     * restores the balance card to its state before hiding, so
     * search-expand passes true and collapse passes false.
     */
    private void setActionWidgetVisible(boolean set) {
        // The balance card keeps the wallet visibility set by showPrepaidWallet or showYesWallet
        // once search closes.
        int visibility = set ? View.GONE : View.VISIBLE;
        actionWidget.setVisibility(visibility);
        if (set) {
            // The state is saved before hiding so that collapse can put it back: a card shown by a
            // wallet method (VISIBLE, 0) is saved as 0, set to GONE, then restored to 0.
            savedBalanceCardVisibility = balanceCard.getVisibility();
            balanceCard.setVisibility(View.GONE);
        } else if (savedBalanceCardVisibility >= 0) {
            balanceCard.setVisibility(savedBalanceCardVisibility);
        }
    }

    /**
     * The message string and the flag always agree: true posts "show_fab_icon", false posts
     * "hide_fab_icon".
     */
    private void postFabIconEvent(boolean fabIcon) {
        if (fabIcon) {
            EventBus.getDefault().post(new FabIconEvent("show_fab_icon", fabIcon));
        } else {
            EventBus.getDefault().post(new FabIconEvent("hide_fab_icon", fabIcon));
        }
    }

    private void bindButterKnife(View view) {
        unbinder = ButterKnife.bind(this, view);
    }

    /**
     * Acts only when the count is zero or less; a positive count leaves the placeholder as the
     * caller set it. Example: count 0 with an access config whose fastag write is off shows the
     * fastag placeholder and posts a hide event after the caller's show event. With no access
     * config, the FAB event is left as it was.
     */
    private void updateFastagPlaceholder(int count) {
        if (count <= 0) {
            showPlaceholder(R.drawable.ic_fastag_placeholder, getString(R.string.your_fastag_will_be_listed_here));
            if (AccessConfigManager.getInstance().getAccessConfig() != null && !AccessConfigManager.getInstance().getAccessConfig().getFastagWrite()) {
                postFabIconEvent(false);
            }
        }
    }

    /**
     * filterWidget must already exist, because CardListController receives it here. searchView may
     * still be null at this point; initSearch attaches it later once cardFilterController exists.
     */
    private void initControllers() {
        cardFilterController = new FuelCardsController(recyclerView, searchView, this);
        cardController = new CardListController(this, filterWidget, ActionableTabFactory.buildTabs(getContext()));

    }

    public static CardListFragment newInstance() {
        return new CardListFragment();
    }

    /**
     * Rebuilds the tabs, refreshes the adapters, hides the placeholder, then shows it again only
     * when the current adapter is a FastagListAdapter with no items.
     */
    private void refreshCards() {
        if (isSafe()) {
            cardController.updateTabs(ActionableTabFactory.buildTabs(getContext()));
            cardFilterController.refreshAdapters();
            BaseListAdapter2 adapter = (FuelListAdapter) recyclerView.getAdapter();
            // Hidden first so that a placeholder from an earlier tab or count does not stay on
            // screen over a non-empty list.
            placeholder.setVisibility(View.GONE);
            if (adapter instanceof FastagListAdapter && adapter.getItemCount() == 0) {
                showPlaceholder(R.drawable.ic_fastag_placeholder, getString(R.string.your_fastag_will_be_listed_here));
            }
        }
    }

    /**
     * Releases the current component before taking a fresh one, so each new view is injected by a
     * new component.
     */
    private void subscribeWalletUpdates() {
        ComponentFactory.getInstance().releaseComponent();
        ComponentFactory.getInstance().getComponent().inject(this);
    }

    /**
     * Covers both orders: if the controllers already exist the view is attached now; otherwise
     * initControllers passes the stored view.
     */
    @Override
    public void initSearch(SearchView searchView) {
        this.searchView = searchView;
        if (cardFilterController != null)
            cardFilterController.attachSearchView(searchView);
    }

    /**
     * Returns -1 until initActionWidget has created the widget.
     */
    public int getFilterWidgetCount() {
        return filterWidget != null ? filterWidget.getSelectedFilter() : -1;
    }

    protected void initActionWidget() {
        filterWidget = new ActionWidget(getContext(), actionWidgetLayout);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Enables the options menu so that onOptionsItemSelected receives the search item.
        setHasOptionsMenu(true);
        return setupUI(inflater, container, R.layout.fragment_card_list);
    }

    /**
     * unbinder is set only in bindButterKnife, so this relies on setupController having run for
     * this view. After unbind the view fields are null, and the controllers are released or
     * cleared after that.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        ComponentFactory.getInstance().releaseComponent();
        if (cardController != null) {
            cardController.release();
        }
        if (cardFilterController != null) {
            cardFilterController.clearSelection();
        }
    }

    /**
     * Runs on the main thread because every handled case touches views. It is delivered only
     * between onStart and onStop; any message not listed is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseEvent event) {
        switch (event.getMessage()) {
            case "notify_fuel_card_batch_updated_success":
            case "notify_prepaid_card_batch_updated_success":
            case "notify_fastag_batch_updated_success":
            case "notify_single_fuel_card_updated_success":
            case "notify_single_prepaid_card_updated_success":
            case "notify_single_fastag_updated_success":
            case "data_fetcher_initialised":
                refreshCards();
                break;
            case "open_fastag_list":
                // Selects filter position 4 on the ActionWidget.
                filterWidget.selectFilter(4);
                break;
            default:
                break;
        }
    }

    /**
     * Undoes expand: clears the action bar background, clears the filter text, refreshes the
     * adapters and shows the filter row again, restoring the saved balance card state.
     */
    @Override
    public void onMenuItemActionCollapse() {
        super.onMenuItemActionCollapse();
        if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setBackgroundDrawable((Drawable) null);
        }
        cardFilterController.filterCards("");
        cardFilterController.refreshAdapters();
        setActionWidgetVisible(false);
    }

    /**
     * Tints the action bar, starts with an empty filter and hides the filter row and the balance
     * card while search is open.
     */
    @Override
    public void onMenuItemActionExpand() {
        super.onMenuItemActionExpand();
        if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_action_bar));
        }
        cardFilterController.filterCards("");
        AnalyticsTracker.trackEvent("Frag_Card_Search");
        setActionWidgetVisible(true);
    }

    /**
     * Returns true for every item, so all menu items count as handled. For the search item it
     * widens the SearchView to full width, swaps the close icon, keeps the view expanded and
     * removes the magnifier icon.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_search) {
            SearchView searchView = (SearchView) item.getActionView();
            searchView.setMaxWidth(Integer.MAX_VALUE);
            AppCompatImageView closeBtn = searchView.findViewById(R.id.search_close_btn);
            closeBtn.setImageDrawable(getResources().getDrawable(R.drawable.ic_search_close_black));
            searchView.setIconifiedByDefault(false);
            ImageView imageView = (ImageView) searchView.findViewById(R.id.search_mag_icon);
            imageView.setImageDrawable(null);
            EventLogger.Companion.trackSimple("Cards");
        }

        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume so that changes made while the screen was away appear without
        // waiting for an event.
        refreshCards();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with unregister in onStop, so events posted while the fragment is stopped are not
        // delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Order matters: views are bound first because initActionWidget reads actionWidgetLayout and
     * initControllers reads recyclerView, and injection runs before the widget and controllers are
     * built. The back indicator is set only on API 18 and above.
     */
    @Override
    protected void setupController(View root) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
            ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeAsUpIndicator(getContext().getResources().getDrawable(R.drawable.ic_search_back_black));
        bindButterKnife(root);
        subscribeWalletUpdates();
        initActionWidget();
        initControllers();
    }

    /**
     * Callers hide the placeholder by setting it to GONE directly; this method only shows it.
     */
    private void showPlaceholder(int drawableId, String message) {
        placeholder.setVisibility(View.VISIBLE);
        placeholderImageView.setImageResource(drawableId);
        placeholderText.setText(message);
    }

    @Override
    public void onTabSelected(int pos) {

    }

    // 2 = prepaid, 3 = fuel, 4 = all fastags, 10..15 = fastag status filters
    @Override
    public void onTabUnselected(int pos) {
        // Every call starts with no placeholder and a hidden FAB, so each case below only needs to
        // show what it needs.
        placeholder.setVisibility(View.GONE);
        postFabIconEvent(false);
        // Despite the name, this is where tab choice is applied; position 10 and unknown positions
        // leave the FAB hidden. The fastag status tabs filter the fastag list, so it is shown.
        if (pos >= 10) {
            cardFilterController.selectTab(7);
        }
        switch (pos) {
            // Each fastag status case shows the FAB, drives the controller, then checks the
            // matching FasTagDataManager count: 11 applied, 12 dispatched, 13 active, 14 rejected,
            // 15 open. Example: tab 14 with no rejected fastags shows the fastag placeholder.
            case 12:
                postFabIconEvent(true);
                cardFilterController.setProgressVisible(true);
                cardFilterController.onWalletAction();
                updateFastagPlaceholder(FasTagDataManager.getInstance().getDispatchedFastagCount());
                break;

            case 13:
                postFabIconEvent(true);
                cardFilterController.setAllSelected(true);
                cardFilterController.onPassbookClicked();
                updateFastagPlaceholder(FasTagDataManager.getInstance().getActiveFastagCount());
                break;

            case 10:
                cardFilterController.onDefaultAction();
                break;

            case 11:
                postFabIconEvent(true);
                cardFilterController.setProgressVisible(true);
                cardFilterController.onRechargeClicked();
                updateFastagPlaceholder(FasTagDataManager.getInstance().getAppliedFastagCount());
                break;

            case 14:
                postFabIconEvent(true);
                cardFilterController.setProgressVisible(true);
                cardFilterController.onBlockClicked();
                updateFastagPlaceholder(FasTagDataManager.getInstance().getRejectedFastagCount());
                break;

            case 15:
                postFabIconEvent(true);
                cardFilterController.setProgressVisible(false);
                cardFilterController.onAddFastagClicked();
                updateFastagPlaceholder(FasTagDataManager.getInstance().getOpenFastagCount());
                break;

            // The fuel and prepaid filters only switch the controller tab and log analytics, so
            // the FAB stays hidden.
            case 3:
                cardFilterController.selectTab(8);
                AnalyticsTracker.trackEvent("Frag_Card_Filter_Fuel");
                break;
            case 2:
                cardFilterController.selectTab(9);
                AnalyticsTracker.trackEvent("Frag_Card_Filter_Prepaid");
                break;

            // The all-fastag case chooses between two calls by the applied count: 0 calls
            // setAllSelected(false), and any other count calls setFastagSelected(false). The
            // placeholder check uses the size of the whole fastag data list.
            case 4:
                cardFilterController.selectTab(7);
                postFabIconEvent(true);
                if (FasTagDataManager.getInstance().getAppliedFastagCount() == 0) {
                    cardFilterController.setAllSelected(false);
                } else {
                    cardFilterController.setFastagSelected(false);
                }
                cardFilterController.onDefaultAction();
                AnalyticsTracker.trackEvent("Frag_Card_Filter_Fastag");
                updateFastagPlaceholder(FasTagDataManager.getInstance().getDataList().size());
                break;
        }
    }

    /**
     * Only India users see the card. Tag 1 records that the prepaid wallet controller last filled
     * it.
     */
    @Override
    public void showPrepaidWallet(Wallet wallet) {
        if (SessionManager.isIndiaUser()) {
            balanceCard.setVisibility(View.VISIBLE);
            balanceCard.setTag(1);
            new PrepaidWalletCardController(balanceCard, wallet);
        } else {
            balanceCard.setVisibility(View.GONE);
        }
    }

    /**
     * Needs both an India user and at least one fastag dispatched or later; otherwise the card is
     * hidden. Tag 2 records that the Yes wallet controller last filled it.
     */
    @Override
    public void showYesWallet(Wallet wallet) {
        if (FasTagDataManager.getInstance().isAnyFastagDispatchedOrLater() && SessionManager.isIndiaUser()) {
            balanceCard.setVisibility(View.VISIBLE);
            balanceCard.setTag(2);
            new YesWalletCardController(balanceCard, wallet, getChildFragmentManager());
        } else {
            balanceCard.setVisibility(View.GONE);
        }
    }


    @Override
    public String getScreenName() {
        return "Cards_all_cards";
    }
}

/*
 * Builds the dashboard screen, where each card is shown or hidden by its feature flag and most
 * visible cards get a controller that fills their content. onCreate creates the view model, and
 * onCreateView injects dependencies before the layout is set up. setupController binds views,
 * builds the cards, may prompt for phone verification and starts remote loads for banners, flags
 * and in-app notifications. Between onStart and onStop the fragment receives vehicle-list, banner,
 * campaign, wallet-data and GPS events from the default EventBus on the main thread. onDestroyView
 * destroys the kept controllers and releases the dashboard component.
 */
package com.ixlevio.landing.dashboard.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bharattrackingais.R;
import com.github.mikephil.charting.charts.PieChart;
import com.ixlevio.analytics.AnalyticsTracker.ScreenTracker;
import com.ixlevio.appconfig.FeatureGatingManager;
import com.ixlevio.appconfig.InAppNotificationManager;
import com.ixlevio.landing.injection.search.BaseFragment;
import com.ixlevio.vehiclestats.VehicleStatsViewModel;
import com.ixlevio.landing.util.exception.LandingException;
import com.ixlevio.dashboard.api.DashboardRepository;
import com.ixlevio.common.widget.infiniteviewpager.InfiniteViewPager;
import com.ixlevio.analytics3.AnalyticsTracker;
import com.ixlevio.core.data.DashboardDataEvent;
import com.ixlevio.component.ComponentFactory;
import com.ixlevio.core.events.ChartLegendEvent;
import com.ixlevio.factory.ActivityNavigator;
import com.ixlevio.prefs.SharedPrefs;
import com.ixlevio.fuel.GpsStatusEvent;
import com.ixlevio.fuel.widget.FuelWidgetController;
import com.ixlevio.initlializer.notify.DataManagerEvent;
import com.ixlevio.landing.dashboard.controller.dashboardcards.AssetLocatorController;
import com.ixlevio.landing.dashboard.controller.dashboardcards.PerformanceAssetController;
import com.ixlevio.landing.dashboard.controller.offercard.BannerCarousel;
import com.ixlevio.landing.dashboard.controller.offercard.OffersAdapter;
import com.ixlevio.landing.dashboard.controller.topstories.TopStoryController;
import com.ixlevio.landing.dashboard.model.VehicleStatsModel;
import com.ixlevio.landing.dashboard.wallet.WalletCardListRenderer;
import com.ixlevio.landing.landingdashboard.model.BannerResponse;
import com.ixlevio.landing.landingdashboard.model.DashboardBannersResponse;
import com.ixlevio.notification.InAppEventBus;
import com.ixlevio.user.data.UserRepository;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import nl.dionsegijn.konfetti.KonfettiView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DashboardFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.driver_layout)
    CardView driverCard;

    @BindView(R.id.asset_locator_card)
    CardView assetLocatorCard;

    @BindView(R.id.grid_offers)
    RecyclerView gvOffers;

    @BindView(R.id.top_story_root)
    View topStoryView;

    @BindView(R.id.dashboard_cards)
    LinearLayout dashboardCards;

    @BindView(R.id.grid_layout)
    ConstraintLayout gridLayout;

    @BindView(R.id.pie_chart)
    PieChart pieChart;

    @BindView(R.id.card_veh_status)
    CardView vehicleStatusCard;

    @BindView(R.id.ll_legend)
    LinearLayout legendLayout;

    @BindView(R.id.bannerCV)
    CardView bannerCv;

    @BindView(R.id.bannerIv)
    AppCompatImageView bannerIv;

    @BindView(R.id.fuel_widget)
    LinearLayout fuelWidget;

    @BindView(R.id.viewKonfetti)
    KonfettiView konfettiView;

    @BindView(R.id.offer_pager)
    InfiniteViewPager offerPager;

    @Inject
    UserRepository userDataManager;

    @Inject
    ActivityNavigator verifyDriverHelper;

    /**
     * Created only when the asset-locator flag is on, so it can stay null; onDestroyView checks
     * for that.
     */
    AssetLocatorController assetLocatorController;

    PerformanceAssetController performanceAssetController;

    /**
     * Always created in setupController and rebuilt on whole_db_set events, but null before
     * setupController runs.
     */
    WalletCardListRenderer dashboardCardsController;

    private String lastSelection;
    /**
     * Stays null when the marketplace grid flag is off; filterOffers returns early in that case.
     */
    private OffersAdapter offersAdapter;
    /**
     * Null when the fuel widget flag is off; onDestroyView checks before destroying it.
     */
    private FuelWidgetController fuelWidgetController;

    /**
     * Created in onCreate, so it exists before setupDashboardCards reads the vehicle count.
     */
    private VehicleStatsViewModel viewModel;
    @Inject
    DashboardRepository campaignManager;


    /**
     * Each card follows the same pattern: query its key through FeatureGatingManager, then either
     * show the card and build its controller, or hide it. The whole view is passed so controllers
     * can find their own child views.
     */
    private void setupDashboardCards(View view) {
        if (FeatureGatingManager.Companion.getInstance().isFeatureEnabled("general_verify_driver")) {
            driverCard.setVisibility(View.VISIBLE);
        } else {
            driverCard.setVisibility(View.GONE);
        }
        if (FeatureGatingManager.Companion.getInstance().isFeatureEnabled("general_nearest_asset_locator")) {
            assetLocatorCard.setVisibility(View.VISIBLE);
            assetLocatorController = new AssetLocatorController(view, getActivity());
        } else {
            assetLocatorCard.setVisibility(View.GONE);
        }

        if (FeatureGatingManager.Companion.getInstance().isFeatureEnabled("dashboard_fuel_widget")) {
            fuelWidget.setVisibility(View.VISIBLE);
            fuelWidgetController = new FuelWidgetController(fuelWidget);
        } else {
            fuelWidget.setVisibility(View.GONE);
        }

        // A vehicle count of zero hides the status card whatever the flag says. For example, count
        // 0 gives GONE, while count 3 with the flag on gives VISIBLE plus chart setup and legend
        // rows. The chart is configured only when the card is shown.
        if (viewModel.getVehicleCount() == 0) {
            vehicleStatusCard.setVisibility(View.GONE);
        } else if (FeatureGatingManager.Companion.getInstance().isFeatureEnabled("dashboard_motion_status_chart")) {
            vehicleStatusCard.setVisibility(View.VISIBLE);
            configurePieChart();
            populateLegend();
        } else {
            vehicleStatusCard.setVisibility(View.GONE);
        }

        if (FeatureGatingManager.Companion.getInstance().isFeatureEnabled("dashboard_top_stories")) {
            topStoryView.setVisibility(View.VISIBLE);
            // No reference is kept, so onDestroyView has nothing to destroy for the top stories.
            new TopStoryController(topStoryView);
        } else {
            topStoryView.setVisibility(View.GONE);
        }

        if (FeatureGatingManager.Companion.getInstance().isFeatureEnabled("dashboard_marketplace_grid")) {
            // setupOffersGrid makes the grid visible itself; only the off branch sets gridLayout
            // here.
            setupOffersGrid();
        } else {
            gridLayout.setVisibility(View.GONE);
        }

        if (FeatureGatingManager.Companion.getInstance().isFeatureEnabled("dashboard_marketplace_banner")) {
            offerPager.setVisibility(View.VISIBLE);
            // The carousel object is not kept; it is handed the pager and the child fragment
            // manager.
            new BannerCarousel(offerPager, getChildFragmentManager(), "Dashboard");
        } else {
            offerPager.setVisibility(View.GONE);
        }
    }




    private void handleBanners(List<BannerResponse> response) {
        if(!response.isEmpty()) {
        }
    }

    /**
     * The fragment is the listener, so taps arrive in onClick and are routed by view id.
     */
    private void setupDriverCardClick() {
        driverCard.setOnClickListener(this);
    }

    @Override
    protected void setupController(@NonNull View view) {
        // Binding must come first, because every controller and setup step below reads the bound
        // views. The performance and wallet controllers are always created, unlike the flag-gated
        // ones in setupDashboardCards.
        ButterKnife.bind(this, view);
        performanceAssetController = new PerformanceAssetController(view, getChildFragmentManager(), getLayoutInflater());
        dashboardCardsController = new WalletCardListRenderer(dashboardCards, getChildFragmentManager());
        setupDriverCardClick();
        setupDashboardCards(view);

        // The phone-verification check runs only when isSafe() returns true.
        if (isSafe()) {
            SharedPrefs sharedPrefs = SharedPrefs.getDefault();

            // A missing timestamp reads as 0, so an unverified user sees the dialog on the first
            // visit. If it is shown at time t, it is suppressed until more than 21,600,000 ms
            // later.
            boolean isPhoneNo_verified = sharedPrefs.getBoolean("is_phone_no_verified", false);

            // Ask to verify the phone number at most once every 6 hours
            if (!isPhoneNo_verified && (System.currentTimeMillis() - sharedPrefs.getLong("last_timestamp_verify_number_dialog", (long) 0) > TimeUnit.HOURS.toMillis(6))) {
                verifyDriverHelper.showVerifyNumberDialog(requireActivity(), "Dash");
                // Stored right after the dialog is requested, which restarts the six-hour window.
                sharedPrefs.putLong("last_timestamp_verify_number_dialog", System.currentTimeMillis());
            }
        }

        // A pending sticky LandingException means a banner event is still unhandled, so no new
        // banner or flag load starts. onBannerEvent removes that event, after which a later setup
        // can load again.
        if (EventBus.getDefault().getStickyEvent(LandingException.class) == null) {
            campaignManager.loadBanners();
            campaignManager.loadFeatureGating(null);
        }

        // The in-app notification is loaded only if none has been shown yet and, as above, no
        // banner event is pending.
        if (!InAppNotificationManager.INSTANCE.getNotificationShown() && EventBus.getDefault().getStickyEvent(LandingException.class) == null) {
            campaignManager.loadInAppNotification();
        }

    }


    /**
     * The same label is passed to the offers adapter, the carousel, the notification container and
     * the search tracker.
     */
    @Override
    public String getScreenName() {
        return "Dashboard";
    }

    public static DashboardFragment newInstance() {
        DashboardFragment fragment = new DashboardFragment();
        return fragment;
    }

    /**
     * Redraws the chart data and then the legend, both from the view model's current stats.
     */
    private void refreshCharts() {
        updatePieChart();
        populateLegend();
    }

    /**
     * Rebuilds the legend from scratch. Old rows are removed first, so repeated calls after
     * vehicle updates do not stack duplicate rows.
     */
    private void populateLegend() {
        legendLayout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        List<VehicleStatsModel> vehicleStatsModels =
                viewModel.buildVehicleStats(getResources());

        for (VehicleStatsModel statsModel : vehicleStatsModels) {
            // attachToRoot is false, so the row can be filled in before addView places it.
            View legendItem = inflater.inflate(R.layout.item_veh_stats, legendLayout, false);
            TextView vehicleStatus = legendItem.findViewById(R.id.tv_vehicle_status);
            CardView colorBox = legendItem.findViewById(R.id.cv_color_box);
            vehicleStatus.setText(statsModel.getStatus());
            colorBox.setCardBackgroundColor(statsModel.getColor());

            // Tapping a row posts a ChartLegendEvent carrying that status's name and type.
            legendItem.setOnClickListener(v -> {
                EventBus.getDefault().post(new ChartLegendEvent(statsModel.getName(), statsModel.getType()));
            });

            legendLayout.addView(legendItem);
        }
    }

    private void setupOffersGrid() {
        gridLayout.setVisibility(View.VISIBLE);
        // Three columns per row; for example, seven offers fill two full rows and one cell of a
        // third.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        gvOffers.setLayoutManager(layoutManager);
        offersAdapter = new OffersAdapter(getChildFragmentManager(), "Dashboard");
        gvOffers.setAdapter(offersAdapter);
    }

    private void updatePieChart() {
        pieChart.setCenterText(viewModel.buildTitle(getResources()));
        pieChart.setData(viewModel.getPieData(getResources()));
        // invalidate makes the chart redraw with the center text and data just set.
        pieChart.invalidate();
    }

    /**
     * Setup the initial configuration of pie-charts
     */
    private void configurePieChart() {
        pieChart.getDescription().setEnabled(false);
        pieChart.getViewPortHandler().getContentRect();
        pieChart.setDragDecelerationFrictionCoef(0.95f);
        pieChart.setDrawHoleEnabled(true);
        pieChart.setHoleColor(Color.WHITE);
        pieChart.setHoleRadius(55f);
        pieChart.setDrawCenterText(true);
        // Highlighting on tap is turned off and any existing highlight is cleared on the next
        // line, so slices never show as selected.
        pieChart.setHighlightPerTapEnabled(false);
        pieChart.getLegend().setEnabled(false);
        pieChart.setDrawEntryLabels(false);
        pieChart.highlightValues(null);
        // The data is set in a post, so it runs after the chart view has been laid out. It then
        // animates for 1400 ms on each axis.
        pieChart.post(() -> {
            updatePieChart();
            pieChart.animateXY(1400, 1400);
        });
    }

    public void filterOffers(String campaign) {
        // Does nothing when the grid flag was off and no adapter was created.
        if (offersAdapter == null) return;
        offersAdapter.filter(campaign);
    }

    public String getLastSelection() {
        return lastSelection;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void observeVehicleListChanges(DataManagerEvent dashboardEvent) {
        // Only VEHICLE_LIST_UPDATED is handled. Stats are cleared before refreshCharts reads them
        // again for the chart and legend.
        if ("VEHICLE_LIST_UPDATED".equals(dashboardEvent.getMessage())) {
            viewModel.clearStats();
            refreshCharts();
        }
    }

    /**
     * Sticky, so a banner result posted before onStart is still delivered when the fragment
     * registers. The event is removed at the end whatever its message, so it is handled once.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onBannerEvent(LandingException event) {
        switch (event.getMessage()) {
            case "dashboard_banner_card_declined":
                // The declined case carries a text to show in a toast. The received case carries
                // the banners response, which may be null and is checked.
                String dataString0 = (String) event.getObject();
                Toast.makeText(getContext(), dataString0, Toast.LENGTH_SHORT).show();
                break;
            case "dashboard_banner_card_received":
                String dataString1 = "onBannerEvent : " + System.currentTimeMillis();
                DashboardBannersResponse dashboardBannersResponse =
                        (DashboardBannersResponse) event.getObject();
                if (dashboardBannersResponse != null) {
                    handleBanners(dashboardBannersResponse.getBanners());
                }
                break;
        }
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onCampaignEvent(InAppEventBus inAppEvent) {
        switch (inAppEvent.getMessage()) {
            case "dashboard_campaign_received":
                if(InAppNotificationManager.INSTANCE.shouldShowNotification(0)) {
                    showInAppNotif(R.id.inAppNotifContainer, "Dashboard");
                }
                break;
        }
        EventBus.getDefault().removeStickyEvent(inAppEvent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDashBoardEvent(DashboardDataEvent dashboardEvent) {
        switch (dashboardEvent.getMessage()) {
            case "whole_db_set":
                // The wallet cards are rebuilt only if their renderer exists, which it does after
                // setupController.
                if (dashboardCardsController != null) {
                    dashboardCardsController.refresh(dashboardCards, getChildFragmentManager());
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GpsStatusEvent gpsStatusEvent) {
        // Only the success message shows feedback; any other GPS message is ignored.
        switch (gpsStatusEvent.getMessage()) {
            case "gps_applied_success":
                showSuccessMessage(getString(R.string.request_sent_successfully));
                break;
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // findItem returns null when the id is absent, so the menu must contain action_search for
        // this to hide it.
        MenuItem item = menu.findItem(R.id.action_search);
        item.setVisible(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Injection comes before setupUI, so the injected fields are set before any view setup
        // uses them.
        ComponentFactory.getInstance().getDashboardComponent().inject(this);
        // Inflate the layout for this fragment
        setHasOptionsMenu(true);
        return setupUI(inflater, container, R.layout.fragment_dashboard);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to this fragment, so the same view model is returned across configuration
        // changes.
        viewModel = new ViewModelProvider(this).get(VehicleStatsViewModel.class);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Shows the notification if the manager allows it, otherwise asks the base class to
        // dismiss one that has finished.
        if (InAppNotificationManager.INSTANCE.shouldShowNotification(0)) {
            showInAppNotif(R.id.inAppNotifContainer, "Dashboard");
        } else {
            dismissInAppIfFinished();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the component that onCreateView used for injection.
        ComponentFactory.getInstance().releaseDashboardComponent();
        // The flag-gated controllers may be null, hence these checks.
        if (performanceAssetController != null)
            performanceAssetController.destroy();
        if (assetLocatorController != null)
            assetLocatorController.destroy();
        if(fuelWidgetController != null){
            fuelWidgetController.destroy();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop limits delivery to the started
        // period. Sticky events posted in between arrive on the next register.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onMenuItemActionExpand() {

    }

    @Override
    public void onMenuItemActionCollapse() {

    }

    @Override
    public void initSearch(SearchView searchView) {
    }

    @Override
    public void onClick(View v) {
        // Only the driver card is wired to this listener.
        switch (v.getId()) {
            case R.id.driver_layout:
                AnalyticsTracker.logEvent("Dashboard_Open_Verify_Driver");
                String url = getString(R.string.parivahan_url);
                // After logging the event, opens the verification page with its title string.
                verifyDriverHelper.openWebPage((Context) getActivity(), url, getString(R.string.verify_driver));
                ScreenTracker.INSTANCE.trackSearch("Dashboard");
                break;
        }
    }

    /**
     * Nothing is written to outState here.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }
}

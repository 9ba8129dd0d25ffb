/*
 * Drives the landing screen's tabbed pager. It binds the views, builds the pager adapter, gives
 * each tab a custom view with a title and a red alert dot, and reacts to tab changes and EventBus
 * messages. Each tab selection first reports the time spent on the tab being left. It then records
 * the new tab and fragment, re-evaluates the map and request floating buttons, logs screen
 * analytics and shows or removes that tab's in-app banner. Tabs are matched by their displayed
 * text against string resources, so titles and resources must stay paired. The constructor
 * registers with EventBus; release() unregisters, unbinds the views and drops the adapter.
 */
package com.ixlevio.landing.landingdashboard;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bharattrackingais.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.ixlevio.common.application.LocoApplication;
import com.ixlevio.common.base.BaseFragment2;
import com.ixlevio.common.manager.data.AccessConfigManager;
import com.ixlevio.common.widget.NonSwipableViewPager;
import com.ixlevio.analytics3.Analytics;
import com.ixlevio.analytics3.AnalyticsKeys;
import com.ixlevio.analytics3.AnalyticsTracker;
import com.ixlevio.analytics3.EventLogger;
import com.ixlevio.analytics3.EventProperties;
import com.ixlevio.core.data.VehicleDataManager;
import com.ixlevio.core.event.BaseEvent;
import com.ixlevio.core.events.ChartLegendEvent;
import com.ixlevio.component.ComponentFactory;
import com.ixlevio.factory.ActivityNavigator;
import com.ixlevio.utils.KeyboardUtils;
import com.ixlevio.utils.ToastUtils;
import com.ixlevio.appconfig.InAppNotificationManager;
import com.ixlevio.landing.injection.vehicle.UrlLoadable;
import com.ixlevio.landing.vehicle.manager.VehicleManager;
import com.ixlevio.landing.cardfragment.fragment.CardListFragment;
import com.ixlevio.landing.dashboard.fragment.DashboardFragment;
import com.ixlevio.landing.dashboard.model.InAppNotifResponse;
import com.ixlevio.landing.vehiclefragment.fragment.VehicleListFragment;
import com.ixlevio.menu.ViewVersionCache;
import com.ixlevio.notification.InAppNotifEvents;
import com.ixlevio.reports.fragment.ReportFragment;
import com.ixlevio.requestform.events.FabIconEvent;

import java.util.HashMap;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Listens to its own TabLayout: the listener is added in setupPagerAdapter, so every tab change,
 * including ones made through viewPager.setCurrentItem, reaches onTabSelected.
 */
public class LandingActivityViewHolder implements TabLayout.OnTabSelectedListener {

    @BindView(R.id.view_pager)
    NonSwipableViewPager viewPager;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.swipeContainer)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.map_open)
    FloatingActionButton mapFab;
    @BindView(R.id.fab_request_fastag)
    FloatingActionButton fabRequestFastag;
    /**
     * Despite its name this is the navigator used to open the vehicle map and the request screen;
     * it is null until the inject call in the constructor runs.
     */
    @Inject
    ActivityNavigator analyticsHelper;
    private View rootView;
    private Context context;
    private Unbinder unbinder;
    private LandingPagerAdapter pagerAdapter;
    /**
     * Returned by the pager touch listener, so while true the pager consumes touches itself.
     */
    private boolean pagingLocked;
    /**
     * Start of the current tab visit in epoch milliseconds; reportCurrentTab subtracts it to get
     * time spent and then resets it, and markScreenStart resets it on request.
     */
    private long screenStartTime = 0;

    private View.OnClickListener mapClickListener = view -> {
        com.ixlevio.analytics.AnalyticsTracker.ProfileTracker.INSTANCE.trackSimple("Vehicles");
        AnalyticsTracker.trackEvent("Veh_Vehicle_Map_Button_Click");
        analyticsHelper.openVehicleMap(context);
    };

    private View.OnClickListener fastagClickListener = view -> {
        analyticsHelper.openFastagRequest(rootView.getContext());
        AnalyticsTracker.trackEvent("Fastags_add_new");
        com.ixlevio.analytics.AnalyticsTracker.ActionTracker.INSTANCE.trackEvent("Cards");
    };

    /**
     * Fragment of the selected tab, set by onTabSelected, trackTabFragment and selectFirstTab; the
     * button toggles and banner logic all branch on its runtime type.
     */
    private Fragment currentFragment;

    /**
     * Tab being left when onTabSelected runs; reportCurrentTab reads it before it is replaced, so
     * it must be non-null by then, which selectFirstTab arranges during setup.
     */
    private TabLayout.Tab selectedTab;

    /**
     * Order matters: ButterKnife must bind the views before setupPagerAdapter uses viewPager and
     * tabLayout, and injection must run before either click listener can fire.
     */
    LandingActivityViewHolder(View rootView, FragmentManager fragmentManager) {
        this.rootView = rootView;
        this.context = rootView.getContext();
        EventBus.getDefault().register(this);
        this.unbinder = ButterKnife.bind(this, rootView);
        ComponentFactory.getInstance().getComponent().getViewComponent().inject(this);
        setupPagerAdapter(fragmentManager);
        mapFab.setOnClickListener(mapClickListener);
        fabRequestFastag.setOnClickListener(fastagClickListener);
        // Pull-to-refresh only starts a reload; the spinner is stopped when onSwipeRefreshEvents
        // receives the success or failure message.
        swipeRefreshLayout.setOnRefreshListener(() -> VehicleDataManager.getInstance().reload());
        // Starts hidden; only toggleFastagFab shows it again, and only when canShowFastagFab
        // holds.
        fabRequestFastag.hide();
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Must run before selectedTab is overwritten, since it reports on the outgoing tab and its
        // start time.
        reportCurrentTab();
        this.selectedTab = tab;
        AnalyticsTracker.trackTabSelected(tab.getText());
        // Updated before the toggles below because they test the fragment's type.
        currentFragment = pagerAdapter.getItem(tab.getPosition());
        toggleMapFab(true);
        if (canShowFastagFab()) {
            toggleFastagFab(true);
        } else {
            toggleFastagFab(false);
        }
        trackTabFragment(tab);
        updateSwipeRefreshEnabled();

        // Each branch casts currentFragment to the type paired with that title, so a title and
        // fragment mismatch throws ClassCastException. An outdated view version is marked seen and
        // that tab's red dot hidden.
        if (tab.getText().toString().equalsIgnoreCase(context.getString(R.string.landing_dash_title))) {
            VehicleManager.getInstance().syncVehiclesIfStale();
            showOrHideInAppNotif((DashboardFragment) currentFragment, 0, "Dashboard");
            // The dashboard never shows the request button, even if the banner logic above
            // re-enabled it.
            toggleFastagFab(false);
            if (ViewVersionCache.Companion.getInstance().isViewOutdated("DASHBOARD_TAB_NAME")) {
                ViewVersionCache.Companion.getInstance().saveViewVersion("DASHBOARD_TAB_NAME", 0);
                View dashboardTabView = findTabViewByTitle(tabLayout, context.getString(R.string.landing_dash_title));
                if (dashboardTabView != null) {
                    dashboardTabView.findViewById(R.id.view_alert_red_circle).setVisibility(View.INVISIBLE);
                }
            }
        } else if (tab.getText().toString().equalsIgnoreCase(context.getString(R.string.landing_cards_title))) {
            showOrHideInAppNotif((CardListFragment) currentFragment, 1, "Cards");
            if (ViewVersionCache.Companion.getInstance().isViewOutdated("PAYCARD_TAB_NAME")) {
                ViewVersionCache.Companion.getInstance().saveViewVersion("PAYCARD_TAB_NAME", 0);
                View dashboardTabView = findTabViewByTitle(tabLayout, context.getString(R.string.landing_cards_title));
                if (dashboardTabView != null) {
                    dashboardTabView.findViewById(R.id.view_alert_red_circle).setVisibility(View.INVISIBLE);
                }
            }
        } else if (tab.getText().toString().equalsIgnoreCase(context.getString(R.string.fastag_text))) {
            // The tag title also lives in a CardListFragment and shares notification slot 1 with
            // the cards tab.
            showOrHideInAppNotif((CardListFragment) currentFragment, 1, "TAB_FASTAG");
        } else if (tab.getText().toString().equalsIgnoreCase(context.getString(R.string.landing_vehicel_title))) {
            showOrHideInAppNotif((VehicleListFragment) currentFragment, 2, "Vehicles");
            // The vehicle dot is cleared only when vehicle data exists, mirroring createTabView;
            // this tab saves version 1 while the others save 0.
            if (ViewVersionCache.Companion.getInstance().isViewOutdated("VEHICLE_TAB_NAME") && !VehicleManager.getInstance().isDataEmpty()) {
                ViewVersionCache.Companion.getInstance().saveViewVersion("VEHICLE_TAB_NAME", 1);
                View dashboardTabView = findTabViewByTitle(tabLayout, context.getString(R.string.landing_vehicel_title));
                if (dashboardTabView != null) {
                    dashboardTabView.findViewById(R.id.view_alert_red_circle).setVisibility(View.INVISIBLE);
                }
            }
        } else if (tab.getText().toString().equalsIgnoreCase(context.getString(R.string.landign_report_title))) {
            showOrHideInAppNotif((ReportFragment) currentFragment, 3, "Reports");
            if (ViewVersionCache.Companion.getInstance().isViewOutdated("REPORTS_TAB_NAME")) {
                ViewVersionCache.Companion.getInstance().saveViewVersion("REPORTS_TAB_NAME", 0);
                View dashboardTabView = findTabViewByTitle(tabLayout, context.getString(R.string.landign_report_title));
                if (dashboardTabView != null) {
                    dashboardTabView.findViewById(R.id.view_alert_red_circle).setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // Leaving the last tab hides the keyboard it may have opened
        if (tab.getPosition() == pagerAdapter.getCount() - 1) {
            KeyboardUtils.hideKeyboard(rootView, context);
        }

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    public void hideTabs() {
        tabLayout.setVisibility(View.GONE);
    }

    public void showTabs() {
        tabLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Inflated without a parent because TabLayout adopts it as a custom view. The title comes from
     * the fragment type at that position; the card list uses the adapter's page title, so it can
     * read as cards or the tag tab. An unmatched type keeps the layout's default text, and the
     * UrlLoadable tab never shows a dot.
     */
    public View createTabView(int index) {

        View tabView = LayoutInflater.from(context).inflate(R.layout.tab_custom_layout, null);
        TextView textView = tabView.findViewById(R.id.item_title);
        ImageView alertView = tabView.findViewById(R.id.view_alert_red_circle);
        alertView.setVisibility(View.GONE);

        // Map keyed by pager position, so index must be a position the adapter has populated.
        HashMap<Integer, Fragment> pagerMap = pagerAdapter.getFragments();
        if (pagerMap.get(index) instanceof DashboardFragment) {
            textView.setText(context.getString(R.string.landing_dash_title));
            if (ViewVersionCache.Companion.getInstance().isViewOutdated("DASHBOARD_TAB_NAME")) {
                alertView.setVisibility(View.VISIBLE);
            }
        } else if (pagerMap.get(index) instanceof CardListFragment) {
            textView.setText(pagerAdapter.getPageTitle(index));
            if (ViewVersionCache.Companion.getInstance().isViewOutdated("PAYCARD_TAB_NAME")) {
                alertView.setVisibility(View.VISIBLE);
            }
        } else if (pagerMap.get(index) instanceof VehicleListFragment) {
            textView.setText(context.getString(R.string.landing_vehicel_title));
            if (ViewVersionCache.Companion.getInstance().isViewOutdated("VEHICLE_TAB_NAME") && !VehicleManager.getInstance().isDataEmpty()) {
                alertView.setVisibility(View.VISIBLE);
            }
        } else if (pagerMap.get(index) instanceof ReportFragment) {
            textView.setText(context.getString(R.string.landign_report_title));
            if (ViewVersionCache.Companion.getInstance().isViewOutdated("REPORTS_TAB_NAME")) {
                alertView.setVisibility(View.VISIBLE);
            }
        } else if (pagerMap.get(index) instanceof UrlLoadable) {
            textView.setText(context.getString(R.string.landing_vahan_info_title));
        }

        return tabView;
    }

    /**
     * Repeats the lookup onTabSelected already did; logs nothing when no activity is current, and
     * UrlLoadable tabs are not tracked.
     */
    private void trackTabFragment(TabLayout.Tab tab) {
        this.currentFragment = pagerAdapter.getItem(tab.getPosition());
        Activity activity = LocoApplication.getInstance().getCurrentActivity();
        if (activity != null) {
            if (currentFragment instanceof CardListFragment) {
                AnalyticsTracker.trackScreen(activity, "Cards_all_cards", CardListFragment.class.getSimpleName());
            } else if (currentFragment instanceof VehicleListFragment) {
                AnalyticsTracker.trackScreen(activity, "Vehicles_All_Vehicles", VehicleListFragment.class.getSimpleName());
            } else if (currentFragment instanceof DashboardFragment) {
                AnalyticsTracker.trackScreen(activity, "Dashboard", DashboardFragment.class.getSimpleName());
            } else if (currentFragment instanceof ReportFragment) {
                AnalyticsTracker.trackScreen(activity, "Vehicle_Reports", ReportFragment.class.getSimpleName());
            }
        }
    }

    /**
     * Example: leaving Reports after 5000 ms logs the reports event under the previous tracking
     * id, with the report URL, time spent 5000 and a null dashboard tab, then sets the tracking id
     * to "Reports" and restarts the timer. A null tab title is treated as the dashboard.
     */
    public void reportCurrentTab() {

        String screen;
        if (selectedTab.getText() == null) {
            screen = context.getString(R.string.landing_dash_title);
        } else {
            screen = selectedTab.getText().toString();
        }

        if (TextUtils.isEmpty(screen)) {
            return;
        }

        // Defaults to the current tracking id, so leaving an unmatched tab such as the tag or
        // UrlLoadable tab leaves the id unchanged at the end.
        String screenName = Analytics.INSTANCE.getTrackingId();
        String dashboardTab = null;
        String eventName = AnalyticsKeys.AnalyticsEvents.getDashboardEvent();
        EventProperties eventProperties = new EventProperties();
        boolean notificationShown = false;

        if (screen.equalsIgnoreCase(context.getString(R.string.landing_dash_title))) {
            notificationShown = InAppNotificationManager.INSTANCE.shouldShowNotification(0);
            eventName = AnalyticsKeys.AnalyticsEvents.getDashboardEvent();
            // Only the dashboard fills this; every other tab sends the key with a null value.
            dashboardTab = pagerAdapter.getDashboardFragment().getLastSelection();

            screenName = "Dashboard";
        } else if (screen.equalsIgnoreCase(context.getString(R.string.landing_cards_title))) {
            notificationShown = InAppNotificationManager.INSTANCE.shouldShowNotification(1);
            eventName = AnalyticsKeys.AnalyticsEvents.getCardsEvent();
            screenName = "Cards";
        } else if (screen.equalsIgnoreCase(context.getString(R.string.landing_vehicel_title))) {
            notificationShown = InAppNotificationManager.INSTANCE.shouldShowNotification(2);
            eventName = AnalyticsKeys.AnalyticsEvents.getVehiclesEvent();
            screenName = "Vehicles";
        } else if (screen.equalsIgnoreCase(context.getString(R.string.landign_report_title))) {
            notificationShown = InAppNotificationManager.INSTANCE.shouldShowNotification(3);
            eventName = AnalyticsKeys.AnalyticsEvents.getReportsEvent();
            eventProperties.put(AnalyticsKeys.AnalyticsEvents.getReportUrlKey(), pagerAdapter.getReportUrl());
            screenName = "Reports";
        }


        long millis = System.currentTimeMillis() - screenStartTime;

        // Read before setTrackingId below, so the event is attributed to the screen being left.
        String previousScreen = Analytics.INSTANCE.getTrackingId();
        eventProperties.put(AnalyticsKeys.AnalyticsEvents.getTimeSpentKey(), millis);
        eventProperties.put(AnalyticsKeys.AnalyticsEvents.getDashboardTabKey(), dashboardTab);
        EventLogger.Companion.trackWithPropertiesAndScreen(eventName, previousScreen, eventProperties);

        // A view event is logged only when this tab's notification slot was eligible and the
        // notification carries a max-visibility value.
        if (notificationShown) {
            String message = "sending time : " + millis + " , screenName : " + screenName;
            InAppNotifResponse tabNotif = InAppNotificationManager.INSTANCE.getNotification();

            if (tabNotif != null && tabNotif.getMaxTimesScreenVisiblity() != null) {
                InAppNotifEvents.INSTANCE.logInAppNotifViewEvent(System.currentTimeMillis() - screenStartTime, tabNotif.getMaxTimesScreenVisiblity(), tabNotif.getCampaignName(), screenName);
            }
        }
        Analytics.INSTANCE.setTrackingId(screenName);
        screenStartTime = System.currentTimeMillis();
    }

    /**
     * Casts without checking, so callers must first ensure currentFragment is a CardListFragment;
     * returns true only for the listed filter widget counts.
     */
    private boolean isFastagTabSelected() {
        int count = ((CardListFragment) currentFragment).getFilterWidgetCount();
        return count == 4 || count == 10 || count == 15 || count == 11 || count == 14 || count == 13 || count == 12;
    }

    private boolean isPagingLocked() {
        return pagingLocked;
    }

    /**
     * The instanceof test comes first so the cast inside isFastagTabSelected is reached only for a
     * CardListFragment; a null access config yields false.
     */
    private boolean canShowFastagFab() {
        return currentFragment instanceof CardListFragment && isFastagTabSelected() &&
                AccessConfigManager.getInstance().getAccessConfig() != null &&
                AccessConfigManager.getInstance().getAccessConfig().getFastagWrite();
    }

    private boolean isVahanInfoFragment() {
        return currentFragment != null && currentFragment instanceof UrlLoadable;
    }

    /**
     * currentFragment is set to position 0 even when no tab exists at index 0.
     */
    private void selectFirstTab() {
        TabLayout.Tab tab = tabLayout.getTabAt(0);
        if (tab != null) {
            tab.select();
            selectedTab = tab;
        }
        currentFragment = pagerAdapter.getItem(0);
    }

    /**
     * Pull-to-refresh is turned off while a UrlLoadable page is showing.
     */
    private void updateSwipeRefreshEnabled() {
        swipeRefreshLayout.setEnabled(!isVahanInfoFragment());
    }

    /**
     * Uses the pager's live position rather than the tracked currentFragment; returns null once
     * release() has cleared the adapter.
     */
    public Fragment getCurrentPageFragment() {
        if (pagerAdapter != null && viewPager != null) {
            return pagerAdapter.getItem(viewPager.getCurrentItem());
        }
        return null;
    }

    public Fragment getCurrentFragment() {
        return currentFragment;
    }

    /**
     * Stored for the touch listener and also passed to the pager, which stops paging while locked.
     */
    public void setPagingLocked(boolean pagingLocked) {
        this.pagingLocked = pagingLocked;
        viewPager.setPagingEnabled(!pagingLocked);
    }

    /**
     * Returns to the first tab, except that a UrlLoadable tab whose URL has not finished loading
     * stays put.
     */
    public void refreshCurrentTab() {
        if (viewPager != null) {
            if (isVahanInfoFragment()) {
                if (((UrlLoadable) currentFragment).isUrlLoaded()) {
                    selectFirstTab();
                }
            } else {
                selectFirstTab();
            }
        }
    }

    /**
     * Must be the last call on this holder: afterwards the bound views and pagerAdapter are null.
     * It also clears the shared component from ComponentFactory.
     */
    public void release() {
        ComponentFactory.getInstance().getComponent().clear();
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
        pagerAdapter.clearFragments();
        pagerAdapter = null;
    }

    public void markScreenStart() {
        screenStartTime = System.currentTimeMillis();
    }

    /**
     * Re-evaluates the banner for the current tab only; UrlLoadable and other fragment types are
     * left untouched.
     */
    public void refreshTabFragment() {
        if (currentFragment instanceof CardListFragment) {
            showOrHideInAppNotif((CardListFragment) currentFragment, 1, "Cards");
        } else if (currentFragment instanceof VehicleListFragment) {
            showOrHideInAppNotif((VehicleListFragment) currentFragment, 2, "Vehicles");
        } else if (currentFragment instanceof DashboardFragment) {
            showOrHideInAppNotif((DashboardFragment) currentFragment, 0, "Dashboard");
        } else if (currentFragment instanceof ReportFragment) {
            showOrHideInAppNotif((ReportFragment) currentFragment, 3, "Reports");
        }
    }

    // Checks the first four tab views for one whose title matches
    private View findTabViewByTitle(TabLayout tabLayout, String title) {
        ViewGroup mLayout;
        // The tab views sit in the TabLayout's first child; at least four must exist unless an
        // earlier one matches, since a missing child is dereferenced.
        mLayout = (ViewGroup) tabLayout.getChildAt(0);
        if (((TextView) mLayout.getChildAt(0).findViewById(R.id.item_title)).getText().toString().equalsIgnoreCase(title)) {
            return mLayout.getChildAt(0);
        }
        if (((TextView) mLayout.getChildAt(1).findViewById(R.id.item_title)).getText().toString().equalsIgnoreCase(title)) {
            return mLayout.getChildAt(1);
        }
        if (((TextView) mLayout.getChildAt(2).findViewById(R.id.item_title)).getText().toString().equalsIgnoreCase(title)) {
            return mLayout.getChildAt(2);
        }
        if (((TextView) mLayout.getChildAt(3).findViewById(R.id.item_title)).getText().toString().equalsIgnoreCase(title)) {
            return mLayout.getChildAt(3);
        }
        return null;
    }

    /**
     * tabPosition selects the notification slot (0 dashboard, 1 cards, 2 vehicles, 3 reports).
     * When the slot is eligible the banner is shown and the button for that tab is hidden.
     * Otherwise, if a notification has been shown, the banner is removed and the button may
     * return, still subject to its own checks. With neither, nothing changes.
     */
    private void showOrHideInAppNotif(BaseFragment2 fragment, int tabPosition, String tabName) {

        if (InAppNotificationManager.INSTANCE.shouldShowNotification(tabPosition)) {
            fragment.showInAppNotif(R.id.inAppNotifContainer, tabName);
            if (tabPosition == 2) {
                toggleMapFab(false);
            } else if (tabPosition == 1) {
                toggleFastagFab(false);
            }
        } else if (InAppNotificationManager.INSTANCE.getNotificationShown()) {
            fragment.removeInAppNotif();
            if (tabPosition == 2) {
                toggleMapFab(true);
            } else if (tabPosition == 1) {
                toggleFastagFab(true);
            }
        }
    }

    /**
     * Delivered on the main thread. Success and failure both stop the spinner, and failure also
     * toasts the event's object, which must be a String. open_fastag_list animates to the card
     * list, which fires onTabSelected.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSwipeRefreshEvents(BaseEvent event) {
        switch (event.getMessage()) {
            case "app_data_received_success":
                swipeRefreshLayout.setRefreshing(false);
                break;
            case "app_data_received_failure":
                swipeRefreshLayout.setRefreshing(false);
                ToastUtils.showShortToast((String) event.getObject());
                break;
            case "open_fastag_list":
                viewPager.setCurrentItem(pagerAdapter.findCardListPosition(), true);
                break;
        }
    }

    /**
     * No thread mode is given, so EventBus delivers this on the posting thread. It switches to the
     * vehicle tab, applies the legend's filter to the vehicle list and logs the click against the
     * dashboard.
     */
    @Subscribe
    public void onChartLegendClicked(ChartLegendEvent event) {
        selectTabByName("vehicle");
        pagerAdapter.getVehicleListFragment().applyChipFilter(event.getFilter());
        String eventName = AnalyticsKeys.AnalyticsEvents.getChartEventName();
        EventProperties eventProperties = new EventProperties();
        eventProperties.put(AnalyticsKeys.AnalyticsEvents.getChartLegendKey(), event.getMessage());
        com.ixlevio.analytics.AnalyticsTracker.INSTANCE.logEvent(eventName, "Dashboard", eventProperties);
    }

    /**
     * A show request still passes through canShowFastagFab; unknown messages are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowFabEvent(FabIconEvent event) {
        switch (event.getMessage()) {
            case "show_fab_icon":
                toggleFastagFab(true);
                break;
            case "hide_fab_icon":
                toggleFastagFab(false);
                break;
            default:
                break;
        }
    }

    /**
     * Shows the map button only on the vehicle list, when not all vehicles are expired and GPS is
     * installed; showing it also clears the list's search state.
     */
    private void toggleMapFab(boolean toShow) {
        if (toShow && currentFragment instanceof VehicleListFragment &&
                !VehicleManager.getInstance().areAllExpired() && VehicleManager.getInstance().hasGpsInstalled()) {
            mapFab.show();
            ((VehicleListFragment) currentFragment).clearSearchState();
        } else {
            mapFab.hide();
        }
    }

    /**
     * Public so callers can hide the button outright; a show request is granted only when
     * canShowFastagFab holds.
     */
    public void toggleFastagFab(boolean toShow) {
        if (toShow && canShowFastagFab()) {
            fabRequestFastag.show();
        } else {
            fabRequestFastag.hide();
        }
    }

    private void setupPagerAdapter(FragmentManager fragmentManager) {
        pagerAdapter = new LandingPagerAdapter(fragmentManager, context);
        viewPager.setAdapter(pagerAdapter);
        // Keeps three pages on each side of the current one alive, so switching between nearby
        // tabs reuses their fragments.
        viewPager.setOffscreenPageLimit(3);
        tabLayout.setupWithViewPager(viewPager);
        // Added before selectFirstTab so later selections are reported.
        tabLayout.addOnTabSelectedListener(this);
        selectFirstTab();
        viewPager.setOnTouchListener((view, motionEvent) -> onViewPagerTouch(view, motionEvent));
        // Custom views are attached after setupWithViewPager has created the tabs from the
        // adapter; any tab rebuilt later would lose them.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setCustomView(createTabView(i));
        }
    }

    /**
     * Disables pull-to-refresh while a finger is on the pager and re-enables it on ACTION_UP.
     * Returning pagingLocked means touches are consumed while paging is locked.
     */
    private boolean onViewPagerTouch(View view, MotionEvent motionEvent) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setEnabled(false);
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                swipeRefreshLayout.setEnabled(true);
            }
        }
        return isPagingLocked();
    }

    /**
     * Each key used must exist in tabIndexByKey, because the Integer is unboxed for
     * setCurrentItem; any unknown name falls back to the dashboard.
     */
    public void selectTabByName(String tabName) {
        switch (tabName) {
            case "vahan_info":
                viewPager.setCurrentItem(pagerAdapter.tabIndexByKey.get("vahan_info"), true);
                break;
            case "card":
                viewPager.setCurrentItem(pagerAdapter.tabIndexByKey.get("card"), true);
                break;
            case "vehicle":
                viewPager.setCurrentItem(pagerAdapter.tabIndexByKey.get("vehicle"), true);
                break;
            case "report":
                viewPager.setCurrentItem(pagerAdapter.tabIndexByKey.get("report"), true);
                break;
            default:
                viewPager.setCurrentItem(pagerAdapter.tabIndexByKey.get("dashboard"), true);
                break;
        }
    }
}

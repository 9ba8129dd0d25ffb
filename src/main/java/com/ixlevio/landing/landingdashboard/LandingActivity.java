/*
 * Hosts the home screen: a tabbed pager managed by LandingActivityViewHolder, a toolbar with a
 * search action and a custom overflow popup, and a hub that turns string-tagged EventBus events
 * into ActivityNavigator or ReportNavigator calls. onCreate lays out the view, registers on the
 * bus, fetches contact info, builds the overflow popup, consumes pending deeplinks, starts contact
 * sync, language and rating setup, and registers for app-update state; onDestroy undoes the
 * registrations and releases the view holder. Expanding and collapsing search toggles tab
 * visibility, paging lock, searchActive and the overflow entry together. An in-app update that is
 * downloaded, or a sticky "DO_UPDATE" event, shows a restart snackbar.
 */
package com.ixlevio.landing.landingdashboard;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import butterknife.BindView;

import com.bharattrackingais.R;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.InstallStatus;
import com.ixlevio.common.base.BaseActivity;
import com.ixlevio.common.base.BaseFragment2;
import com.ixlevio.common.customviews.powermenu.CustomPowerMenu;
import com.ixlevio.common.customviews.powermenu.PowerMenuAnchor;
import com.ixlevio.common.customviews.powermenu.PowerMenuListener;
import com.ixlevio.common.manager.data.AccessConfigManager;
import com.ixlevio.contacts.ContactSyncManager;
import com.ixlevio.contacts.ContactException;
import com.ixlevio.analytics3.AnalyticsTracker;
import com.ixlevio.analytics3.EventLogger;
import com.ixlevio.component.ComponentFactory;
import com.ixlevio.core.events.ActionEvent;
import com.ixlevio.core.events.RateUsEvent;
import com.ixlevio.factory.ActivityNavigator;
import com.ixlevio.prefs.SharedPrefs;
import com.ixlevio.data.AppRatingManager;
import com.ixlevio.utils.AppUtils;
import com.ixlevio.utils.PermissionHelper;
import com.ixlevio.deeplink.DeeplinkEvent;
import com.ixlevio.deeplink.DeeplinkHandler;
import com.ixlevio.fuel.AttachFastagDialog;
import com.ixlevio.appconfig.FeatureGatingManager;
import com.ixlevio.appconfig.InAppNotificationManager;
import com.ixlevio.landing.injection.exception.InjectionException;
import com.ixlevio.landing.util.exception.LandingException;
import com.ixlevio.landing.injection.vehicle.UrlLoadable;
import com.ixlevio.initlializer.notify.FastagManagerNotifier;
import com.ixlevio.landing.cardfragment.fragment.CardListFragment;
import com.ixlevio.landing.dashboard.fragment.DashboardFragment;
import com.ixlevio.landing.dashboard.model.performance.DashboardPrefData;
import com.ixlevio.landing.dashboard.model.wallet.WalletMeta;
import com.ixlevio.landing.landingdashboard.k.KeyDownEvent;
import com.ixlevio.landing.landingdashboard.model.KeyEventModel;
import com.ixlevio.landing.landingdashboard.presenter.ContactPresenter;
import com.ixlevio.landing.updater.AppUpdater;
import com.ixlevio.landing.vehiclefragment.fragment.VehicleListFragment;
import com.ixlevio.language.manager.LanguageManager;
import com.ixlevio.menu.MenuItem2;
import com.ixlevio.menu.MenuItemAdapter;
import com.ixlevio.menu.ViewVersionCache;
import com.ixlevio.notification.LocoNotificationManager;
import com.ixlevio.reports.fragment.ReportFragment;
import com.ixlevio.report.navigation.ReportNavigator;
import com.ixlevio.reports.model.ReportCardData;
import com.ixlevio.vehicle1.passbook.error.PassbookError;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the search item's expand/collapse listener and as the install-state listener that
 * AppUpdater calls after register(this) in onCreate.
 */
public class LandingActivity extends BaseActivity implements MenuItem.OnActionExpandListener, InstallStateUpdatedListener {

    /**
     * Anchors the restart snackbar.
     */
    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;

    /**
     * Assigned through the activity component's inject(this) in onContentViewSet; nothing else in
     * this class sets them.
     */
    ActivityNavigator navigator;
    ReportNavigator reportNavigator;

    LanguageManager languageManager;
    ContactPresenter landingPresenter;
    AppRatingManager sessionManager;
    Handler mainHandler;
    /**
     * Runs the deeplink actions that are deferred by 1500 ms in onDeeplinkRecieved.
     */
    Handler delayHandler;
    /**
     * Created in initViews. It owns the pager and tabs, answers which fragment is current, and is
     * released in onDestroy.
     */
    private LandingActivityViewHolder viewHolder;
    /**
     * Null until onCreateOptionsMenu runs, which is why later uses check it first.
     */
    private MenuItem threeDotsItem;
    /**
     * True only between onMenuItemActionExpand and onMenuItemActionCollapse. It is sent as the
     * flag on the vehicle-item analytics event.
     */
    private boolean searchActive;
    /**
     * Rebuilt from scratch by setupOverflowMenu on create and on every search collapse, so
     * highlight and access changes are picked up then.
     */
    private CustomPowerMenu overflowMenu;
    /**
     * The item objects are kept so the click listener can clear their highlight and the popup can
     * remove them by identity.
     */
    private MenuItem2 profileItem;
    private MenuItem2 geofenceItem;
    private MenuItem2 driverItem;
    private MenuItem2 helpdeskItem;

    /**
     * Matches the clicked entry by comparing its title case-insensitively with the same string
     * resources the items were built from. An entry whose title matches none of them only
     * dismisses the popup and logs the tap.
     */
    private PowerMenuListener<MenuItem2> overflowListener = new PowerMenuListener<MenuItem2>() {
        @Override
        public void onItemClick(int i, MenuItem2 item) {
            // Dismisses before navigating so the popup is not left over the activity that opens
            // next.
            overflowMenu.dismiss();
            EventLogger.Companion.trackWithScreen(getScreenName(), item.getTitle());
            if (getString(R.string.profile_title_menu).equalsIgnoreCase(item.getTitle())) {
                navigator.openProfile(LandingActivity.this);
                // Stores a version under this key for ViewVersionCache. setupOverflowMenu reads it
                // the next time it rebuilds the items; the open menu is not rebuilt now, so its
                // highlight is cleared by hand below.
                ViewVersionCache.Companion.getInstance().saveViewVersion("HOME_OVERFLOW_PROFILE_NAME", 2);
                profileItem.setHighlighted(false);
                AnalyticsTracker.logEvent("Home_Profile");
            } else if (getString(R.string.geofence_title).equalsIgnoreCase(item.getTitle())) {
                navigator.openGeofences(LandingActivity.this);
                ViewVersionCache.Companion.getInstance().saveViewVersion("HOME_OVERFLOW_GEOFENCE_NAME", 0);
                geofenceItem.setHighlighted(false);
                AnalyticsTracker.logEvent("Home_Geofence");
            } else if (getString(R.string.manage_driver).equalsIgnoreCase(item.getTitle())) {
                navigator.openManageDrivers(LandingActivity.this);
                ViewVersionCache.Companion.getInstance().saveViewVersion("HOME_OVERFLOW_MANAGE_DRIVER_NAME", 0);
                driverItem.setHighlighted(false);
                AnalyticsTracker.logEvent("Home_Drivers");
            } else if (getString(R.string.helpdesk_title_menu).equalsIgnoreCase(item.getTitle())) {
                navigator.openHelpdesk(LandingActivity.this);
                ViewVersionCache.Companion.getInstance().saveViewVersion("HOME_OVERFLOW_HELPDESK_NAME", 0);
                helpdeskItem.setHighlighted(false);
                AnalyticsTracker.logEvent("Home_HelpDesk");
            }
        }

    };

    /**
     * Logs the current tab's screen name before the overflow popup opens. It does nothing when
     * there is no current page or the page is of a type getScreenName does not know.
     */
    private void clearAppReference() {
        String screenName = getScreenName();
        if (screenName == null) {
            return;
        }

        EventLogger.Companion.trackSimple(screenName);
    }

    private void isAppInitialised() {
        landingPresenter.fetchContactInfo();
    }

    /**
     * Maps the current page fragment to its analytics screen name by type. For example, a
     * ReportFragment page gives "Reports". No page, or any other fragment type, gives null, and
     * callers must handle that.
     */
    private String getScreenName() {
        Fragment fragment = viewHolder.getCurrentPageFragment();
        if (fragment == null) {
            return null;
        }

        String screenName = null;
        if (fragment instanceof DashboardFragment) {
            screenName = "Dashboard";
        } else if (fragment instanceof CardListFragment) {
            screenName = "Cards";
        } else if (fragment instanceof VehicleListFragment) {
            screenName = "Vehicles";
        } else if (fragment instanceof ReportFragment) {
            screenName = "Reports";
        }
        return screenName;
    }

    /**
     * Builds four fresh items, each highlighted when ViewVersionCache reports its key as outdated.
     * It builds the popup and then removes entries the user may not use. Because the items are new
     * on every call, the fields and the popup always refer to the same objects.
     */
    private void setupOverflowMenu() {
        profileItem = new MenuItem2(getResources().getDrawable(R.drawable.circle_red_white_border), getString(R.string.profile_title_menu));
        geofenceItem = new MenuItem2(getResources().getDrawable(R.drawable.circle_red_white_border), getString(R.string.geofence_title));
        driverItem = new MenuItem2(getResources().getDrawable(R.drawable.circle_red_white_border), getString(R.string.manage_driver));
        helpdeskItem = new MenuItem2(getResources().getDrawable(R.drawable.circle_red_white_border), getString(R.string.helpdesk_title_menu));

        if (ViewVersionCache.Companion.getInstance().isViewOutdated("HOME_OVERFLOW_PROFILE_NAME")) {
            profileItem.setHighlighted(true);
        } else {
            profileItem.setHighlighted(false);
        }

        if (ViewVersionCache.Companion.getInstance().isViewOutdated("HOME_OVERFLOW_GEOFENCE_NAME")) {
            geofenceItem.setHighlighted(true);
        } else {
            geofenceItem.setHighlighted(false);
        }

        if (ViewVersionCache.Companion.getInstance().isViewOutdated("HOME_OVERFLOW_MANAGE_DRIVER_NAME")) {
            driverItem.setHighlighted(true);
        } else {
            driverItem.setHighlighted(false);
        }

        if (ViewVersionCache.Companion.getInstance().isViewOutdated("HOME_OVERFLOW_HELPDESK_NAME")) {
            helpdeskItem.setHighlighted(true);
        } else {
            helpdeskItem.setHighlighted(false);
        }


        CustomPowerMenu.PowerMenuBuilder powerMenuBuilder = new CustomPowerMenu.PowerMenuBuilder(this, new MenuItemAdapter());
        powerMenuBuilder.addItem(profileItem);
        powerMenuBuilder.addItem(geofenceItem);

        powerMenuBuilder.addItem(driverItem);

        powerMenuBuilder.addItem(helpdeskItem);
        // The cast applies to the screen width before the integer division. A width of 1081 gives
        // 540, so the popup is half the screen wide.
        powerMenuBuilder.setWidth((int)AppUtils.getScreenWidth(this)/2);
        powerMenuBuilder.setShowBackground(false);
        powerMenuBuilder.setOnMenuItemClickListener(overflowListener);

        powerMenuBuilder.setAnimation(PowerMenuAnchor.SHOWUP_TOP_RIGHT);
        powerMenuBuilder.setMenuRadius(10.0F);
        powerMenuBuilder.setMenuShadow(10.0F);
        overflowMenu = powerMenuBuilder.build();

        // The help desk entry is kept only while the "settings_support_tickets" feature is on.
        if (!FeatureGatingManager.Companion.getInstance().isFeatureEnabled("settings_support_tickets")){
            overflowMenu.removeItem(helpdeskItem);
        }

        // With no access config loaded, the geofence and driver entries both stay in the popup.
        if (AccessConfigManager.getInstance().getAccessConfig() != null) {
            if (!AccessConfigManager.getInstance().getAccessConfig().getPolygonWrite()) {
                overflowMenu.removeItem(geofenceItem);
            }
            if (!AccessConfigManager.getInstance().getAccessConfig().getDriverRead()) {
                overflowMenu.removeItem(driverItem);
            }
        }


    }

    /**
     * The snackbar stays up until acted on. Reload completes the update and then unregisters this
     * activity, so no further install-state callbacks arrive.
     */
    private void showRestartSnackbar() {
        Snackbar snackbar = Snackbar.make(coordinatorLayout, R.string.restart_to_update, Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction(R.string.reload, view -> {
            AppUpdater.Companion.getInstance().completeUpdate();
            AppUpdater.Companion.getInstance().unregister(this);
        });
        snackbar.show();
    }

    /**
     * A pending deeplink stored in shared preferences is consumed once. Its key is removed before
     * navigating, so a later call, such as one from onNewIntent, does not open it again. A stored
     * empty value is neither removed nor opened. Any data URI on the current intent is then passed
     * to DeeplinkHandler.
     */
    private void handleIntentData() {
        SharedPrefs sharedPrefs = SharedPrefs.getDefault();
        if (sharedPrefs.contains(LocoNotificationManager.INSTANCE.getKEY_PENDING_DEEPLINK())) {
            String url = sharedPrefs.getString(LocoNotificationManager.INSTANCE.getKEY_PENDING_DEEPLINK(), "");
            if (!TextUtils.isEmpty(url)) {
                sharedPrefs.remove(LocoNotificationManager.INSTANCE.getKEY_PENDING_DEEPLINK());
                navigator.openDeeplink(this, url);
            }
        }

        if (getIntent().getData() != null) {
            DeeplinkHandler.Companion.handle(getIntent());
        }
    }

    /**
     * Shows the dotted three-dot icon while the "HOME_OVERFLOW_NAME" key is outdated, and the
     * plain icon otherwise.
     */
    private void updateOverflowIcon(){
        if (ViewVersionCache.Companion.getInstance().isViewOutdated("HOME_OVERFLOW_NAME")) {
            threeDotsItem.setIcon(ContextCompat.getDrawable(this, R.drawable.ic_three_dot_d_bullet));
        } else {
            threeDotsItem.setIcon(ContextCompat.getDrawable(this, R.drawable.ic_three_dot));
        }
    }

    /**
     * Releases any activity component left from an earlier instance before obtaining one and
     * injecting this activity's fields. onDestroy releases it again.
     */
    @Override
    protected void onContentViewSet() {

        ComponentFactory.getInstance().releaseActivityComponent();
        ComponentFactory.getInstance().getActivityComponent().inject(this);
    }

    /**
     * Sticky, so an update signal posted before this activity registered is still delivered. The
     * event is removed only after it is handled, so a later registration does not show the
     * snackbar again. Events with any other object are left in place.
     */
    @Subscribe(sticky = true)
    public void listenUpdateCompleteStatus(ActionEvent event) {
        if (event != null && event.getObject() != null && event.getObject().toString().equals("DO_UPDATE")) {
            showRestartSnackbar();
            EventBus.getDefault().removeStickyEvent(event);
        }
    }

    /**
     * The sticky event is not removed here, and it shows the prompt only while the activity is
     * resumed and not finishing. onStart also asks for the prompt directly.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void observeRateUsFlag(RateUsEvent event) {
        if (event.shouldShow() && !isFinishing() && getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            AppRatingManager.ScreenLogger.showRateUsIfNeeded(LandingActivity.this, "LANDING");
        }
    }


    /**
     * Back on any tab other than index 0 is handled by refreshCurrentTab and does not leave the
     * screen. On the first tab it clears a shown in-app notification flag and then runs the
     * default back behaviour.
     */
    @Override
    public void onBackPressed() {
        if (this.viewHolder != null && this.viewHolder.viewPager != null && this.viewHolder.viewPager.getCurrentItem() != 0) {
            this.viewHolder.refreshCurrentTab();
        } else {
            if (InAppNotificationManager.INSTANCE.getNotificationShown()) {
                InAppNotificationManager.INSTANCE.reset();
            }
            super.onBackPressed();
        }
    }

    /**
     * A success message starts another contact sync. A failure message and any other message are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onContactUploadEventsReceived(ContactException event) {
        switch (event.getMessage()) {

            case "on_contact_response_success":
                ContactSyncManager.Companion.syncContacts(this);
                break;
            case "on_contact_response_failure":
                break;
        }
    }


    /**
     * The registration guard matters because EventBus throws when the same subscriber registers
     * twice.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        initLayout(R.layout.activity_landing, R.id.parent_landing_activity_layout);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        isAppInitialised();

        setupOverflowMenu();
        handleIntentData();
        ContactSyncManager.Companion.syncContacts(this);
        languageManager.init();
        sessionManager.init();

        landingPresenter.sendInstallReferrer();

        // Receives install-state updates until onDestroy, or until the snackbar's reload action
        // unregisters this activity.
        AppUpdater.Companion.getInstance().register(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Wires the current fragment to the search view and captures the three-dot item. It then
        // re-applies the access-config removals to the existing popup, removing an item only if it
        // is still listed.
        getMenuInflater().inflate(R.menu.landing_menu, menu);
        MenuItem searchMenuItem = menu.findItem(R.id.action_search);

        threeDotsItem = menu.findItem(R.id.action_three_dots);
        updateOverflowIcon();

        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchMenuItem);
        searchMenuItem.setOnActionExpandListener(this);
        ((BaseFragment2) viewHolder.getCurrentFragment()).initSearch(searchView);
        // The driver check sits inside this block's braces, so both checks run only when an access
        // config exists.
        if (AccessConfigManager.getInstance().getAccessConfig()!=null ){
            if (!AccessConfigManager.getInstance().getAccessConfig().getPolygonWrite()) {
                if (overflowMenu.getItemList().contains(geofenceItem)) {
                    overflowMenu.removeItem(geofenceItem);
                }
            }

        if (AccessConfigManager.getInstance().getAccessConfig()!=null ){
            if (!AccessConfigManager.getInstance().getAccessConfig().getDriverRead()) {
                if (overflowMenu.getItemList().contains(driverItem)) {
                    overflowMenu.removeItem(driverItem);
                }
            }
            }
        }

        return true;
    }

    /**
     * Builds a form-style body "name=encodedValue" for the web view. For example, name "token" and
     * value "a b" give "token=a+b", because URLEncoder writes spaces as plus signs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDashboardEvent(LandingException event) {
        switch (event.getMessage()) {
            case "open_web_link":
                WalletMeta walletModel = (WalletMeta) event.getObject();
                String url = walletModel.getUrl();
                String postData = null;
                try {
                    postData = walletModel.getParamName() + "=" + URLEncoder.encode(walletModel.getParamValue(), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                navigator.openWebView(this, url, getString(R.string.prepaid_wallet_payment), postData, false);

                break;

        }

    }

    /**
     * For "home_tab" the "screen" query parameter is required; without it nothing happens. After
     * the tab is selected, a non-empty "url" parameter is loaded, trimmed, into the newly current
     * fragment, but only when the URL feature gate is on and that fragment is UrlLoadable.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeeplinkRecieved(DeeplinkEvent event) {
        switch (event.getMessage()) {
            case "home_tab": {
                Uri uri = (Uri) event.getObject();
                String screenName = uri.getQueryParameter("screen");
                if (screenName == null) return;
                viewHolder.selectTabByName(screenName);
                if (UrlLoadable.UrlFeatureGate.isEnabled()
                        && uri.getQueryParameter("url") != null
                        && !uri.getQueryParameter("url").isEmpty()
                        && viewHolder.getCurrentFragment() != null &&
                        viewHolder.getCurrentFragment() instanceof UrlLoadable) {
                    ((UrlLoadable) viewHolder.getCurrentFragment()).loadUrl(uri.getQueryParameter("url").trim());
                }
                break;
            }
            // Selects the dashboard tab, then waits 1500 ms before filtering offers, and filters
            // only if the current fragment is a DashboardFragment by then. A missing "dailog"
            // parameter is passed on as null.
            case "service_dailog": {
                String dailog = ((Uri) event.getObject()).getQueryParameter("dailog");
                viewHolder.selectTabByName("dashboard");
                delayHandler.postDelayed(() -> {
                    Fragment current = viewHolder.getCurrentFragment();
                    if (current instanceof DashboardFragment) {
                        ((DashboardFragment) current).filterOffers(dailog);
                    }
                }, 1500);
                break;
            }
            case "fastag_list": {
                Uri uri = (Uri) event.getObject();
                // The notifier is posted after the same 1500 ms delay, for whatever subscriber
                // handles "open_fastag_list".
                delayHandler.postDelayed(() -> EventBus.getDefault().post(new FastagManagerNotifier("open_fastag_list")), 1500);
                break;
            }
        }
    }

    /**
     * Mirrors onCreate: it stops update callbacks, releases the injected component and the view
     * holder, and leaves the bus if registered.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppUpdater.Companion.getInstance().unregister(this);
        ComponentFactory.getInstance().releaseActivityComponent();
        this.viewHolder.release();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Broadcasts every key press to bus subscribers, then returns the default result, so the
        // broadcast itself never consumes the key.
        EventBus.getDefault().post(new KeyDownEvent("KEY_DOWN_EVENT", new KeyEventModel(keyCode, event)));
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Reverses onMenuItemActionExpand. It shows the tabs, unlocks paging, rebuilds the popup so
     * highlight and access changes are picked up, and shows the three-dot item again.
     */
    @Override
    public boolean onMenuItemActionCollapse(MenuItem item) {
        ((BaseFragment2) viewHolder.getCurrentFragment()).onMenuItemActionCollapse();
        viewHolder.showTabs();
        searchActive = false;
        viewHolder.setPagingLocked(false);
        setupOverflowMenu();
        if(threeDotsItem!=null)threeDotsItem.setVisible(true);

        return true;
    }


    @Override
    public boolean onMenuItemActionExpand(MenuItem item) {
        // Hiding the tabs and locking paging keeps search on the fragment that started it. The
        // overflow popup and its toolbar item are hidden while search is open.
        BaseFragment2 baseFragment = (BaseFragment2) viewHolder.getCurrentFragment();
        if (baseFragment != null) {
            baseFragment.onMenuItemActionExpand();
        }
        viewHolder.hideTabs();
        viewHolder.setPagingLocked(true);

        if (overflowMenu != null) {
            overflowMenu.hide();
            threeDotsItem.setVisible(false);
        }
        searchActive = true;
        return true;
    }

    @Override
    public boolean onMenuOpened(int i, Menu menu) {
        // Logs whenever a menu panel opens, separately from the three-dot tap logged in
        // onOptionsItemSelected.
        if (menu != null) {
            AnalyticsTracker.logEvent("Home_Three_Dot");
        }
        return super.onMenuOpened(i, menu);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come first because handleIntentData reads getIntent().
        setIntent(intent);
        handleIntentData();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Logs the tap and shows the popup under the three-dot view. On the first tap while
        // "HOME_OVERFLOW_NAME" is outdated, it stores a version for that key and switches to the
        // plain icon at once.
        if (item.getItemId() == R.id.action_three_dots) {
            clearAppReference();
            AnalyticsTracker.logEvent("Home_Three_Dot");
            overflowMenu.showAsDropDown(findViewById(R.id.action_three_dots));

            if (ViewVersionCache.Companion.getInstance().isViewOutdated("HOME_OVERFLOW_NAME")) {
                ViewVersionCache.Companion.getInstance().saveViewVersion("HOME_OVERFLOW_NAME", 1);
                if(threeDotsItem!=null)threeDotsItem.setIcon(ContextCompat.getDrawable(this, R.drawable.ic_three_dot));
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards the permission result to PermissionHelper and to ContactSyncManager. The
        // superclass handler is not called.
        PermissionHelper.handlePermissionsResult(LandingActivity.this, permissions);
        ContactSyncManager.Companion.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Marks the screen start, refreshes the visible tab and asks for the rate-us prompt each
        // time the activity becomes visible. onStop reports the current tab in return.
        this.viewHolder.markScreenStart();
        this.viewHolder.refreshTabFragment();
        AppRatingManager.ScreenLogger.showRateUsIfNeeded(LandingActivity.this, "LANDING");
    }

    @Override
    protected void onStop() {
        super.onStop();
        this.viewHolder.reportCurrentTab();
    }

    /**
     * Each message carries a different payload type. A card id is a String parsed to long, vehicle
     * ids are Long, and the passbook value is Integer. A payload of another type throws when it is
     * cast. "open_vehicle_detail_navigate_fragment" is accepted but does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void openDetailFragment(InjectionException event) {
        switch (event.getMessage()) {
            case "open_card_detail_fragment":
                navigator.openCardDetail(this, Long.parseLong((String) event.getObject()));
                break;
            case "open_vehicle_detail_fragment":
                AnalyticsTracker.logEventWithFlag("Frag_Veh_Item", searchActive);
                navigator.openVehicleDetail(this, (Long) event.getObject());
                break;
            case "open_vehicle_detail_navigate_fragment":
                break;
            case "open_no_gps_fragment":
                navigator.openNoGpsDetail(this, (Long) event.getObject());
                break;
            case "open_veh_expired_fragment":
                navigator.openVehicleExpired(this, (Long) event.getObject());
                break;
            case "open_vehicle_detail_history_fragment":
                navigator.openVehicleHistory(this, (Long) event.getObject());
                break;
            case "open_dashboard_pref_detail_fragment":
                navigator.openDashboardPrefDetail(this, (DashboardPrefData) event.getObject());
                break;
            case "open_fuel_request_page":
                navigator.openRequestPage(this, 0);
                break;
            case "open_yes_request_page":
                navigator.openRequestPage(this, 2);
                break;
            case "open_wallet_passbook":
                navigator.openWalletPassbook(this, (Integer) event.getObject());
                break;
            case "open_attach_fastag_dialog":
                // String.valueOf turns a null payload into the text "null" rather than throwing.
                AttachFastagDialog.Companion.newInstance(String.valueOf(event.getObject())).show(getSupportFragmentManager(), "attach_fastag_dialog");
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void openReportActivity(PassbookError event) {
        switch (event.getMessage()) {
            case "open_vehicle_report_activity": {
                // The payload must be a ReportCardData, whose vehicle id and card type choose the
                // report to open.
                ReportCardData data = (ReportCardData) event.getObject();
                reportNavigator.openReport(this, data.getVehicleId(), data.getCardType());
            }
            break;
        }
    }

    @Override
    public void onStateUpdate(InstallState state) {
        // A downloaded update needs a restart
        if (state.installStatus() == InstallStatus.DOWNLOADED) showRestartSnackbar();
    }

    @Override
    public void initViews(View view) {
        // The toolbar has an empty title and no up button. The view holder is built on the support
        // fragment manager that hosts the tab fragments.
        setupToolbar("", false);
        getSupportActionBar().setStackedBackgroundDrawable(getResources().getDrawable(R.drawable.bg_toolbar_icon_and_text));
        viewHolder = new LandingActivityViewHolder(view, getSupportFragmentManager());
    }
}

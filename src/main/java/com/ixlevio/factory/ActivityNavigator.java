/*
 * Central navigation helper: builds intents for the app's activities, for fragments hosted by
 * DashboardActivity (class name, arguments and title passed as extras), and for other apps. Most
 * public methods are thin aliases that funnel into a few private helpers: start adds NEW_TASK when
 * the context is not an activity, startExternal logs a missing target app instead of crashing, and
 * openDashboardScreen and startIfPresent look a class up by name and show coming soon when it is
 * absent. Results of started apps come back to the calling activity under the REQUEST_ constants.
 */
package com.ixlevio.factory;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;

import com.bharattrackingais.R;
import com.google.android.libraries.places.compat.ui.PlaceAutocomplete;
import com.google.gson.Gson;
import com.ixlevio.AllVehicleMapActivity;
import com.ixlevio.assetlocator.NearestAssetLocator;
import com.ixlevio.cards.ui.CardDetailFragment;
import com.ixlevio.dashboard.moneyrequest.fragment.CheckPaymentLoadingFragment;
import com.ixlevio.drivers.fragment.DriversFragment;
import com.ixlevio.fastag.AddVehiclesForFastagFragment;
import com.ixlevio.fuel.ApplyFastagFragment;
import com.ixlevio.fuel.FastagCertificateFragment;
import com.ixlevio.fuel.FastagDetailFragment;
import com.ixlevio.language.SelectLanguageActivity;
import com.ixlevio.language.SelectLanguageFragment;
import com.ixlevio.support.sub.SupportFragment;
import com.ixlevio.vehicle1.namelist.fragment.VehicleNameListFragment;
import com.ixlevio.wallet.fragment.WalletPassbookFragment;
import com.ixlevio.dashboard.activity.DashboardActivity;
import com.ixlevio.fastag.data.LimitingAttributes;
import com.ixlevio.fastag.model.FastCertficateUserDetails;
import com.ixlevio.geo.ErrorLogger;
import com.ixlevio.landing.dashboard.model.performance.DashboardPrefData;
import com.ixlevio.landing.landingdashboard.LandingActivity;
import com.ixlevio.landing.vehiclefragment.model.Location;
import com.ixlevio.onboarding.activities.FleetInfoInputActivity;
import com.ixlevio.onboarding.activities.OnBoardingActivity;
import com.ixlevio.onboarding.activities.SelectRegionActivity;
import com.ixlevio.requestform.RequestFormActivity;
import com.ixlevio.splash.SplashActivity;
import com.ixlevio.user.data.EnterOtpActivityLight;
import com.ixlevio.user.data.UserPropertyActivity;
import com.ixlevio.user.login.SubLoginActivity;
import com.ixlevio.user.login.VerifyPhoneActivity;
import com.ixlevio.user.login.model.UserExistResponse;
import com.ixlevio.vehicle1.activity.VehicleDetailActivity;
import com.ixlevio.vehicle1.eta.ETA;
import com.ixlevio.vehicle1.performance.SubPerformanceActivity;
import com.ixlevio.webview.drivinglicense.DrivingLicenseWebActivity;
import com.ixlevio.webview.generalWebView.GeneralWebViewActivity;

import java.util.List;

import javax.inject.Inject;

/**
 * Opens the app's screens and the other apps the user is sent to (dialer, mail, maps, UPI,
 * camera, gallery). Screens without an activity of their own are fragments shown in
 * DashboardActivity; one that is not in the app shows "coming soon".
 */
public class ActivityNavigator {

    /**
     * Shared extra key: written by the vehicle-scoped openers below and read by openVehicleEta
     * from the current activity's intent.
     */
    public static final String EXTRA_VEHICLE_ID = "vehicle_id";
    /**
     * Keys for the trip through the splash screen: the bundle of the target's extras, and inside
     * it the target intent itself.
     */
    public static final String EXTRA_TARGETED_INTENT_BUNDLE = "targeted_intent_bundle";
    public static final String EXTRA_TARGETED_INTENT = "targeted_intent";

    /**
     * Request codes for startActivityForResult; distinct so the calling activity's result handler
     * can tell the four replies apart.
     */
    public static final int REQUEST_PLACE_PICKER = 1;
    public static final int REQUEST_CAMERA = 100;
    public static final int REQUEST_GALLERY = 9000;
    public static final int REQUEST_UPI_PAYMENT = 67;

    /**
     * Screens the app opens that have no class of their own yet (names as their layouts and view
     * models imply).
     */
    private static final String REPORT_ISSUE_ACTIVITY = "com.ixlevio.reportIssue.ReportIssueActivity";
    /**
     * Looked up by name at run time through isPresent; while a class is absent from the app,
     * opening it shows the coming soon toast instead of crashing.
     */
    private static final String CREATE_LIMIT_FRAGMENT = "com.ixlevio.fastag.limit.CreateLimitFragment";
    private static final String LIMIT_DETAIL_FRAGMENT = "com.ixlevio.fastag.limit.LimitDetailFragment";
    private static final String MONEY_REQUESTS_FRAGMENT = "com.ixlevio.dashboard.moneyrequestlist.fragment.MoneyRequestListFragment";
    private static final String DASHBOARD_PREF_DETAIL_FRAGMENT = "com.ixlevio.landing.dashboard.fragment.DashboardPrefDetailFragment";

    /**
     * Extra key under which SubLoginActivity gets the tag of the step to show; the three constants
     * after it are tag values.
     */
    private static final String SUB_LOGIN_FRAGMENTS = "sub_login_fragments";
    private static final String NUMBER_LOGIN = "number_login";
    private static final String USERNAME_LOGIN = "username_login";
    private static final String VERIFY_PHONE = "verify_phone";

    /**
     * Stateless, so injected instances all behave alike; several methods are static and need no
     * instance.
     */
    @Inject
    public ActivityNavigator() {
    }

    // region login and start

    public static void openLogin(Context context) {
        // NEW_TASK with CLEAR_TASK removes every activity of the task before the login starts, so
        // back cannot return to screens opened before.
        Intent intent = new Intent(context, SubLoginActivity.class)
                .putExtra(SUB_LOGIN_FRAGMENTS, NUMBER_LOGIN)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    public static void openLoginActivity(Activity activity) {
        openLogin(activity);
    }

    public static void openMobileLogin(Context context) {
        // Same login step as openLogin, but the back stack is kept.
        startSubLogin(context, NUMBER_LOGIN);
    }

    public static void openUsernameLogin(Activity activity) {
        startSubLogin(activity, USERNAME_LOGIN);
    }

    /**
     * After a login: the splash screen loads the user's data and goes on to the home screen.
     */
    public static void navigateToDashboard(Activity activity) {
        // A null activity opens nothing.
        if (activity == null) {
            return;
        }
        // Clears the task like openLogin, and also finishes the caller.
        Intent intent = new Intent(activity, SplashActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    public static void finishActivity(Context context) {
        // Unwraps the context to its activity; for an application or service context nothing is
        // finished.
        Activity activity = findActivity(context);
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * The licence check page opens in the driver verification screen, any other page in the
     * general web view.
     */
    public static void openWebPage(Context context, String url, String title) {
        // A null context or an empty or null url opens nothing.
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        String licenceCheckUrl = context.getString(R.string.parivahan_url);
        // Prefix test: a url beginning with the licence check address goes to
        // DrivingLicenseWebActivity, everything else to GeneralWebViewActivity.
        boolean licenceCheck = url.startsWith(licenceCheckUrl);
        Class<?> target = licenceCheck ? DrivingLicenseWebActivity.class : GeneralWebViewActivity.class;
        // Only the prefix is swapped: with no ixlevio.parivahan.url system property the url is
        // unchanged; with it set to Q, a url P + "/search" becomes Q + "/search", where P is the
        // resource address.
        if (licenceCheck) {
            // the licence check site is another host: its address can be set like the server's
            url = System.getProperty("ixlevio.parivahan.url", licenceCheckUrl) + url.substring(licenceCheckUrl.length());
        }
        Intent intent = new Intent(context, target)
                .putExtra("url", url)
                .putExtra("title", title);
        start(context, intent);
    }

    public void openScreen(Activity activity, String subLoginTag) {
        // openScreen and navigateToRaiseTicket differ only in name: each starts SubLoginActivity
        // with the given tag.
        startSubLogin(activity, subLoginTag);
    }

    public void navigateToRaiseTicket(Activity activity, String subLoginTag) {
        startSubLogin(activity, subLoginTag);
    }

    /**
     * The OTP step of a forgotten password, for the user found.
     */
    public void openPasswordReset(Context context, UserExistResponse userExistResponse) {
        if (context == null) {
            return;
        }
        // Starts at the verify_phone step and passes the found user under USER_EXIST_SUCCESS; no
        // task flags, so back returns to the caller.
        Intent intent = new Intent(context, SubLoginActivity.class)
                .putExtra(SUB_LOGIN_FRAGMENTS, VERIFY_PHONE)
                .putExtra("USER_EXIST_SUCCESS", userExistResponse);
        start(context, intent);
    }

    public void navigateToVerification(Activity activity, String number, Object phoneId, String source) {
        // navigateToVerification, openPhoneVerification and openOtpSignIn all open the same OTP
        // screen with the same extras.
        openOtpScreen(activity, number, phoneId, source);
    }

    public void openPhoneVerification(Activity activity, String number, Object phoneId, String source) {
        openOtpScreen(activity, number, phoneId, source);
    }

    public void openOtpSignIn(Activity activity, String number, Object phoneId, String source) {
        openOtpScreen(activity, number, phoneId, source);
    }

    /**
     * Shows the verify-your-number screen over the given activity.
     */
    public void showVerifyNumberDialog(Activity activity, String source) {
        // A null or finishing activity opens nothing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.startActivity(new Intent(activity, VerifyPhoneActivity.class).putExtra("source", source));
    }

    /**
     * Sends the user back through the splash screen (which loads the app's data), to continue to
     * the given intent afterwards.
     */
    public void redirectToSplash(Activity activity, Intent intent) {
        // The target's extras are copied flat into the bundle and the whole target intent is
        // stored under EXTRA_TARGETED_INTENT, so a reader can use either; a null intent leaves the
        // bundle empty.
        Bundle targetedBundle = new Bundle();
        if (intent != null) {
            if (intent.getExtras() != null) {
                targetedBundle.putAll(intent.getExtras());
            }
            targetedBundle.putParcelable(EXTRA_TARGETED_INTENT, intent);
        }
        Intent splashIntent = new Intent(activity, SplashActivity.class)
                .putExtra(EXTRA_TARGETED_INTENT_BUNDLE, targetedBundle);
        // The calling activity is not finished, so it stays under the splash screen.
        activity.startActivity(splashIntent);
    }

    /**
     * Opens the home screen, and on top of it the screen the user was headed to when sent to the
     * splash screen, if any.
     */
    public void openTargetedActivity(Activity activity, Bundle targetedBundle) {
        // The landing screen starts first, so it sits beneath the target and back from the target
        // leads home; it also gets the bundle.
        Intent landingIntent = new Intent(activity, LandingActivity.class);
        if (targetedBundle != null) {
            landingIntent.putExtra(EXTRA_TARGETED_INTENT_BUNDLE, targetedBundle);
        }
        activity.startActivity(landingIntent);
        Intent targetedIntent = targetedBundle == null ? null : targetedBundle.getParcelable(EXTRA_TARGETED_INTENT);
        // Only an explicit target that is neither the landing nor the splash screen is started: a
        // second landing would duplicate the one just opened, and the splash would lead back here.
        // An intent without a component is dropped.
        if (targetedIntent != null && targetedIntent.getComponent() != null
                && !LandingActivity.class.getName().equals(targetedIntent.getComponent().getClassName())
                && !SplashActivity.class.getName().equals(targetedIntent.getComponent().getClassName())) {
            activity.startActivity(targetedIntent);
        }
    }

    public void openLandingScreen(Context context) {
        // CLEAR_TOP with SINGLE_TOP reuses a landing screen already in the task and closes the
        // screens above it instead of stacking a new one.
        Intent intent = new Intent(context, LandingActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        start(context, intent);
    }

    // endregion

    // region onboarding and profile

    public void openRegionSelection(Activity activity) {
        activity.startActivity(new Intent(activity, SelectRegionActivity.class));
    }

    public void openLanguageSelection(Activity activity, String source) {
        activity.startActivity(new Intent(activity, SelectLanguageActivity.class)
                .putExtra(SelectLanguageFragment.SOURCE, source));
    }

    public void openFleetInfo(Activity activity, String fragmentTag) {
        activity.startActivity(new Intent(activity, FleetInfoInputActivity.class)
                .putExtra(FleetInfoInputActivity.EXTRA_FRAGMENT_TAG, fragmentTag));
    }

    public void openOnboarding(Activity activity) {
        activity.startActivity(new Intent(activity, OnBoardingActivity.class));
    }

    public void openProfile(Activity activity) {
        // The tag goes to UserPropertyActivity as active_fragment; profile and geofences differ
        // only in it.
        openUserProperty(activity, "view profile");
    }

    public void openGeofences(Activity activity) {
        openUserProperty(activity, "geofence_fragment");
    }

    public void openPlacePicker(Activity activity) {
        if (activity == null) {
            return;
        }
        try {
            // Any exception from building or starting the picker is logged and nothing opens.
            Intent intent = new PlaceAutocomplete.IntentBuilder(PlaceAutocomplete.MODE_OVERLAY).build(activity);
            // The chosen place returns to the activity under REQUEST_PLACE_PICKER.
            activity.startActivityForResult(intent, REQUEST_PLACE_PICKER);
        } catch (Exception e) {
            ErrorLogger.logTimedException(e);
        }
    }

    public void navigateToEditLocation(Activity activity) {
        openPlacePicker(activity);
    }

    // endregion

    // region vehicles

    public void openVehicleMap(Context context) {
        start(context, new Intent(context, AllVehicleMapActivity.class));
    }

    public void openVehicleDetail(Activity activity, Long vehicleId) {
        // Tab names go to VehicleDetailActivity as plain strings; the three detail openers all use
        // Live View.
        openVehicleTab(activity, vehicleId, "Live View");
    }

    public void openVehicleDetails(Context context, Long vehicleId) {
        openVehicleTab(context, vehicleId, "Live View");
    }

    public void navigateToVehicleDetail(Activity activity, Long vehicleId) {
        openVehicleTab(activity, vehicleId, "Live View");
    }

    public void openNoGpsDetail(Activity activity, Long vehicleId) {
        openVehicleTab(activity, vehicleId, "no_gps_fragment");
    }

    public void openVehicleExpired(Activity activity, Long vehicleId) {
        openVehicleTab(activity, vehicleId, "expired_fragment");
    }

    public void openVehicleHistory(Activity activity, Long vehicleId) {
        openVehicleTab(activity, vehicleId, "History");
    }

    /**
     * Report types 4 (fuel) and 6 (temperature) open their report screen; other numbers are the
     * vehicle screen's tabs (0 live view, 1 history, 2 reports, 3 reminders, 4 documents).
     */
    public void navigateToVehicleTab(Activity activity, long vehicleId, int tab) {
        if (activity == null) {
            return;
        }
        // The id is sent under a key naming the report, fuel_report for 4 and temperature_report
        // for 6, and the method returns before any tab is chosen.
        if (tab == 4 || tab == 6) {
            String reportKey = tab == 4 ? "fuel_report" : "temperature_report";
            activity.startActivity(new Intent(activity, SubPerformanceActivity.class)
                    .putExtra(reportKey, vehicleId));
            return;
        }
        String[] tabNames = {"Live View", "History", "Reports", "Reminder", "Documents"};
        // Numbers outside the array fall back to its first name: tab 1 opens History, tab 9 or -1
        // opens Live View.
        openVehicleTab(activity, vehicleId, tab >= 0 && tab < tabNames.length ? tabNames[tab] : tabNames[0]);
    }

    public void openNearestVehicles(Activity activity, Long vehicleId) {
        Bundle args = new Bundle();
        // A null id adds no extra; a null activity gives an empty title, and openDashboardScreen
        // then opens nothing.
        if (vehicleId != null) {
            args.putLong(EXTRA_VEHICLE_ID, vehicleId);
        }
        openDashboardScreen(activity, NearestAssetLocator.class.getName(), args,
                activity == null ? "" : activity.getString(R.string.nearest_vehicle_locator));
    }

    /**
     * The ETA of the vehicle the given (vehicle) screen shows.
     */
    public void openVehicleEta(Activity activity) {
        if (activity == null) {
            return;
        }
        // The id comes from the current activity's own intent; when the extra is missing, 0 is
        // passed on to ETA.
        long vehicleId = activity.getIntent().getLongExtra(EXTRA_VEHICLE_ID, 0L);
        activity.startActivity(new Intent(activity, ETA.class).putExtra(ETA.EXTRA_VEHICLE_ID, vehicleId));
    }

    /**
     * Turn-by-turn directions to the location in a maps app, or the location on a map when no
     * navigation app is there.
     */
    public void openNavigation(Activity activity, Location location) {
        if (activity == null || location == null || location.getLatLng() == null) {
            return;
        }
        double latitude = location.getLatLng().latitude;
        double longitude = location.getLatLng().longitude;
        // First choice: a navigation intent pinned to the maps app package, such as
        // google.navigation:q=12.9,77.6.
        Intent navigation = new Intent(Intent.ACTION_VIEW,
                Uri.parse("google.navigation:q=" + latitude + "," + longitude));
        navigation.setPackage("com.google.android.apps.maps");
        // If that app is not installed nothing resolves, and a plain geo intent any map app can
        // take replaces it, such as geo:12.9,77.6?q=12.9,77.6.
        if (navigation.resolveActivity(activity.getPackageManager()) == null) {
            navigation = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("geo:" + latitude + "," + longitude + "?q=" + latitude + "," + longitude));
        }
        // If no app handles either, the ActivityNotFoundException is logged and nothing opens.
        startExternal(activity, navigation);
    }

    public void openIssue(Context context, Long vehicleId) {
        Bundle args = new Bundle();
        if (vehicleId != null) {
            args.putLong(EXTRA_VEHICLE_ID, vehicleId);
        }
        if (context == null) {
            return;
        }
        // The issue screen is looked up by name, so until it exists the user gets the coming soon
        // toast; args become the intent's extras.
        startIfPresent(context, REPORT_ISSUE_ACTIVITY, args);
    }

    public void openVehicleSelector(Activity activity, Long selectedVehicleId, boolean firstTimeCreation) {
        Bundle args = new Bundle();
        if (selectedVehicleId != null) {
            args.putLong(EXTRA_VEHICLE_ID, selectedVehicleId);
        }
        // Passed as is_first_time_creation together with the current vehicle, if any.
        args.putBoolean("is_first_time_creation", firstTimeCreation);
        openDashboardScreen(activity, VehicleNameListFragment.class.getName(), args,
                activity == null ? "" : activity.getString(R.string.select_vehicle_name));
    }

    // endregion

    // region drivers

    public void openManageDrivers(Activity activity) {
        // An empty bundle leaves select mode off, so DriversFragment lists drivers for editing.
        openDrivers(activity, new Bundle());
    }

    public void openDriverPage(Activity activity) {
        openDrivers(activity, new Bundle());
    }

    public void openSelectDriverPage(Activity activity, boolean showChangeDriverControls, Long driverId) {
        openDriverList(activity, showChangeDriverControls, driverId);
    }

    /**
     * The drivers to pick one for a vehicle whose driver is driverId.
     */
    public void openDriverList(Context context, Boolean showChangeDriverControls, Long driverId) {
        Bundle args = new Bundle();
        args.putBoolean(DriversFragment.ARG_SELECT_MODE, true);
        // A null Boolean counts as false.
        args.putBoolean(DriversFragment.ARG_SHOW_CHANGE_CONTROLS,
                showChangeDriverControls != null && showChangeDriverControls);
        // For a null id the key is omitted, which DriversFragment reads back as null; the keys are
        // DriversFragment's own constants, so both sides use the same names.
        if (driverId != null) {
            args.putLong(DriversFragment.ARG_DRIVER_ID, driverId);
        }
        openDrivers(context, args);
    }

    private void openDrivers(Context context, Bundle args) {
        // Both list modes share the manage_driver title; a null context gives an empty title and
        // nothing opens.
        openDashboardScreen(context, DriversFragment.class.getName(), args,
                context == null ? "" : context.getString(R.string.manage_driver));
    }

    // endregion

    // region cards, FASTags and wallets

    public void openCardDetail(Activity activity, long cardId) {
        Bundle args = new Bundle();
        args.putLong("card_id", cardId);
        openDashboardScreen(activity, CardDetailFragment.class.getName(), args, "");
    }

    public void openDetails(Context context, String fastagId) {
        // FASTag screens get their id under fastag_id through fastagArgs.
        openDashboardScreen(context, FastagDetailFragment.class.getName(), fastagArgs(fastagId), "");
    }

    public void openApply(Context context, String fastagId) {
        openDashboardScreen(context, ApplyFastagFragment.class.getName(), fastagArgs(fastagId),
                context == null ? "" : context.getString(R.string.buy_fastag));
    }

    public void openCreateLimit(Context context, String fastagId) {
        // Opens only once the limit screen's class is in the app; otherwise coming soon.
        openDashboardScreen(context, CREATE_LIMIT_FRAGMENT, fastagArgs(fastagId), "");
    }

    public void openLimitDetail(Context context, int limitStatus, String fastagId,
                                LimitingAttributes limitingAttributes, int fastagBlocked) {
        Bundle args = fastagArgs(fastagId);
        args.putInt("limit_status", limitStatus);
        // The attributes travel as a Gson JSON string, not a parcel, so the receiver must parse
        // them back with Gson; a null object becomes the text null.
        args.putString("limiting_attributes", new Gson().toJson(limitingAttributes));
        args.putInt("fastag_blocked", fastagBlocked);
        openDashboardScreen(context, LIMIT_DETAIL_FRAGMENT, args, "");
    }

    public void openFastagRequest(Context context) {
        openDashboardScreen(context, AddVehiclesForFastagFragment.class.getName(), new Bundle(),
                context == null ? "" : context.getString(R.string.buy_fastag));
    }

    public void openFastagCertificate(Context context, FastCertficateUserDetails userDetails, String fastagId) {
        Bundle args = fastagArgs(fastagId);
        args.putParcelable("FASTAG_USER_DETAILS", userDetails);
        openDashboardScreen(context, FastagCertificateFragment.class.getName(), args, "");
    }

    /**
     * A list of the vehicle numbers just sent for a FASTag.
     */
    public void showAddedVehicles(Context context, List<String> vehicleNumbers) {
        Activity activity = findActivity(context);
        // Nothing is shown for a missing or finishing activity or an empty or null list.
        if (activity == null || activity.isFinishing() || vehicleNumbers == null || vehicleNumbers.isEmpty()) {
            return;
        }
        // The numbers are listed without a tap handler; OK only dismisses.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.request_sent_successfully)
                .setItems(vehicleNumbers.toArray(new String[0]), null)
                .setPositiveButton(R.string.ok_text, null)
                .show();
    }

    public void openDashboardPrefDetail(Activity activity, DashboardPrefData dashboardPrefData) {
        Bundle args = new Bundle();
        // Sent as Gson JSON, like the limit attributes.
        args.putString("dashboard_pref_data", new Gson().toJson(dashboardPrefData));
        openDashboardScreen(activity, DASHBOARD_PREF_DETAIL_FRAGMENT, args, "");
    }

    /**
     * The add-money requests of a wallet (0 fuel, 2 FASTag wallet).
     */
    public void openRequestPage(Activity activity, int walletType) {
        Bundle args = new Bundle();
        args.putInt("wallet_type", walletType);
        openDashboardScreen(activity, MONEY_REQUESTS_FRAGMENT, args, "");
    }

    public void openWalletPassbook(Activity activity, Integer walletType) {
        Bundle args = new Bundle();
        // A null type becomes 0.
        args.putInt("type", walletType == null ? 0 : walletType);
        openDashboardScreen(activity, WalletPassbookFragment.class.getName(), args,
                activity == null ? "" : activity.getString(R.string.passbook));
    }

    /**
     * The passbook's load-money button (the only caller): the add-money page of that wallet.
     */
    public void openFilter(Activity activity, Integer passbookType) {
        // A null type becomes 0.
        openRequestPage(activity, passbookType == null ? 0 : passbookType);
    }

    /**
     * What the minimum average balance (MAB) of the wallet is.
     */
    public void showMabInfo(Context context, String mab) {
        Activity activity = findActivity(context);
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Inflated with no parent, so the dialog decides the layout's size.
        View view = activity.getLayoutInflater().inflate(R.layout.fragment_mab_faq, null);
        TextView mabValue = view.findViewById(R.id.mabValueTv);
        // The value is formatted through rupee_with_data with mab as its argument; a layout
        // without the field still shows the dialog.
        if (mabValue != null) {
            mabValue.setText(activity.getString(R.string.rupee_with_data, mab));
        }
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setView(view)
                .show();
        // The listener is attached after show so it can capture the created dialog.
        view.findViewById(R.id.button_ok).setOnClickListener(v -> dialog.dismiss());
    }

    public void showDialog(String title, String message, Context context) {
        Activity activity = findActivity(context);
        // Dialogs need an activity window, so a context that does not unwrap to a live activity
        // shows nothing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.ok_text, null)
                .show();
    }

    // endregion

    // region service requests, help and web pages

    public void navigate(Context context, @StringRes int typeOfService, Bundle args) {
        openServiceRequest(context, typeOfService, args);
    }

    public void openServiceRequest(Context context, @StringRes int typeOfService, Bundle args) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, RequestFormActivity.class);
        if (args != null) {
            // Caller args go in first; type_of_service is put after, so it overrides a same-named
            // key in args.
            intent.putExtras(args);
        }
        intent.putExtra("type_of_service", typeOfService);
        start(context, intent);
    }

    public void openHelpdesk(Activity activity) {
        openDashboardScreen(activity, SupportFragment.class.getName(), new Bundle(),
                activity == null ? "" : activity.getString(R.string.helpdesk_title));
    }

    /**
     * A web page in the app, posting the given form data ("name=value") when there is some.
     */
    public void openWebView(Activity activity, String url, String title, String postData, boolean showToolbar) {
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        // postData may be null and is passed on as is.
        Intent intent = new Intent(activity, GeneralWebViewActivity.class)
                .putExtra("url", url)
                .putExtra("title", title)
                .putExtra("post_data", postData)
                .putExtra("show_toolbar", showToolbar);
        activity.startActivity(intent);
    }

    /**
     * The gateway's checkout page, over a screen that waits for the outcome of its order (the
     * page address's order_id), checking it every few seconds.
     */
    public void openPaymentPage(Context context, String url, String title, Number amount) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        // order_id from the page address decides the waiting screen: a url ending in ?order_id=A17
        // gives TRANSACTION_ID A17; without one only the page opens.
        String orderId = Uri.parse(url).getQueryParameter("order_id");
        if (!TextUtils.isEmpty(orderId)) {
            Bundle args = new Bundle();
            args.putString(CheckPaymentLoadingFragment.TRANSACTION_ID, orderId);
            // Started before the page, so it lies beneath it and is what the user returns to when
            // the page closes.
            openDashboardScreen(context, CheckPaymentLoadingFragment.class.getName(), args, context.getString(R.string.payment_txt));
        }
        // The page goes through openWebPage, which picks its activity by address prefix.
        openWebPage(context, url, title);
    }

    public void launchPaymentGateway(Context context, String url, String title, double amount) {
        // The double is boxed to a Number.
        openPaymentPage(context, url, title, amount);
    }

    /**
     * Waits for the outcome of a UPI payment, identified by its reference id.
     */
    public void launchPaymentResult(Context context, String referenceId, Integer amount, String upiResponse) {
        Bundle args = new Bundle();
        args.putString("UNIQUE_ID", referenceId);
        // A null amount leaves PG_AMOUNT out.
        if (amount != null) {
            args.putInt("PG_AMOUNT", amount);
        }
        args.putString("INTENT_RESPONSE", upiResponse);
        openDashboardScreen(context, CheckPaymentLoadingFragment.class.getName(), args,
                context == null ? "" : context.getString(R.string.payment_txt));
    }

    /**
     * Asks a UPI app to pay the amount (rupees) to the payee; the result comes back to the activity
     * under REQUEST_UPI_PAYMENT.
     */
    public void launchUpiPayment(Activity activity, String amount, String payeeAddress, String payeeName, String note) {
        if (activity == null) {
            return;
        }
        Uri uri = new Uri.Builder()
                .scheme("upi")
                .authority("pay")
                .appendQueryParameter("pa", payeeAddress)
                .appendQueryParameter("pn", payeeName)
                .appendQueryParameter("tn", note)
                .appendQueryParameter("am", amount)
                .appendQueryParameter("cu", "INR")
                .build();
        // The chooser asks the user which UPI app to use; its result still comes back to this
        // activity.
        Intent chooser = Intent.createChooser(new Intent(Intent.ACTION_VIEW, uri),
                activity.getString(R.string.select_payment_mode));
        try {
            activity.startActivityForResult(chooser, REQUEST_UPI_PAYMENT);
        } catch (ActivityNotFoundException e) {
            // No app can take the payment: the error is logged and no result arrives.
            ErrorLogger.logTimedException(e);
        }
    }

    // endregion

    // region deep links

    /**
     * A link of the app (or one its screens handle) opens in the app; any other web link opens in
     * the in-app web view. With clearTop the screens above the one opened are closed.
     */
    public void openDeepLink(Context context, String link, Boolean clearTop) {
        if (context == null || TextUtils.isEmpty(link)) {
            return;
        }
        Uri uri = Uri.parse(link);
        // Pinned to this app's package, so resolving asks only whether one of its own activities
        // handles the link.
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).setPackage(context.getPackageName());
        if (clearTop != null && clearTop) {
            // CLEAR_TOP closes the activities above an existing instance of the target.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        // A link counts as the app's when its host is the deeplink host or an activity of the app
        // resolves it.
        boolean appLink = context.getString(R.string.ixlevio_deeplink_host).equals(uri.getHost())
                || intent.resolveActivity(context.getPackageManager()) != null;
        if (appLink) {
            if (intent.resolveActivity(context.getPackageManager()) == null) {
                // An app-host link no screen handles goes to LandingActivity, still carrying the
                // link as data.
                intent.setClass(context, LandingActivity.class);
            }
            start(context, intent);
        } else if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {
            // Other http or https links open in the in-app web view with no title; a link with any
            // other scheme that no app screen handles is ignored.
            openWebPage(context, link, "");
        }
    }

    public void openDeepLink(Context context, String link) {
        // The two-argument forms and handleDeepLink only supply clearTop or pass it on.
        openDeepLink(context, link, false);
    }

    public void handleDeepLink(Context context, String link, Boolean clearTop) {
        openDeepLink(context, link, clearTop);
    }

    public void openDeeplink(Activity activity, String link) {
        openDeepLink(activity, link, false);
    }

    // endregion

    // region other apps

    public void openDialer(Context context, String number) {
        if (context == null || TextUtils.isEmpty(number)) {
            return;
        }
        // ACTION_DIAL only fills in the dialer, so no call permission is needed and the user
        // places the call; callNumber and makePhoneCall do the same. The trimmed number goes into
        // a tel uri through Uri.fromParts, which encodes it.
        startExternal(context, new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", number.trim(), null)));
    }

    public void callNumber(Context context, String number) {
        openDialer(context, number);
    }

    public void makePhoneCall(Activity activity, String number) {
        openDialer(activity, number);
    }

    public void openEmailClient(Context context, String email) {
        if (context == null || TextUtils.isEmpty(email)) {
            return;
        }
        // SENDTO with a mailto uri limits the choice to mail apps; the address is trimmed, and the
        // three aliases below add nothing.
        startExternal(context, new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", email.trim(), null)));
    }

    public void sendEmail(Context context, String email) {
        openEmailClient(context, email);
    }

    public void openEmail(Context context, String email) {
        openEmailClient(context, email);
    }

    public void openEmailApp(Activity activity, String email) {
        openEmailClient(activity, email);
    }

    /**
     * A photo from the camera; the result comes back to the activity under REQUEST_CAMERA.
     */
    public void openCamera(Activity activity) {
        if (activity == null) {
            return;
        }
        try {
            // Without EXTRA_OUTPUT the camera app returns only a small thumbnail in the result
            // data.
            activity.startActivityForResult(new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
        } catch (ActivityNotFoundException e) {
            ErrorLogger.logTimedException(e);
        }
    }

    /**
     * One or more images from the gallery; the result comes back to the activity under
     * REQUEST_GALLERY.
     */
    public void openGallery(Activity activity) {
        if (activity == null) {
            return;
        }
        // EXTRA_ALLOW_MULTIPLE lets the gallery return several images; a chooser without a title
        // wraps it.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT)
                .setType("image/*")
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        try {
            activity.startActivityForResult(Intent.createChooser(intent, null), REQUEST_GALLERY);
        } catch (ActivityNotFoundException e) {
            ErrorLogger.logTimedException(e);
        }
    }

    // endregion

    /**
     * Starts an activity of the app with the given extras.
     */
    protected void startActivity(Context context, Class<?> target, Bundle extras) {
        // A null context opens nothing and null extras add none; start adds NEW_TASK when needed.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, target);
        if (extras != null) {
            intent.putExtras(extras);
        }
        start(context, intent);
    }

    /**
     * Static so the static login openers can use it; no task flags, unlike openLogin.
     */
    private static void startSubLogin(Context context, String subLoginTag) {
        if (context == null) {
            return;
        }
        start(context, new Intent(context, SubLoginActivity.class).putExtra(SUB_LOGIN_FRAGMENTS, subLoginTag));
    }

    private void openOtpScreen(Activity activity, String number, Object phoneId, String source) {
        if (activity == null) {
            return;
        }
        // phoneId may be a number or text: 42 and "42" give 42L, while "abc" or null give 0.
        Intent intent = new Intent(activity, EnterOtpActivityLight.class)
                .putExtra("phone_id", toLong(phoneId))
                .putExtra("number", number)
                .putExtra("source", source);
        activity.startActivity(intent);
    }

    private void openUserProperty(Activity activity, String fragmentTag) {
        activity.startActivity(new Intent(activity, UserPropertyActivity.class)
                .putExtra("active_fragment", fragmentTag));
    }

    private void openVehicleTab(Context context, Long vehicleId, String tab) {
        // A null id opens nothing, since the vehicle screen is built for one vehicle.
        if (context == null || vehicleId == null) {
            return;
        }
        start(context, VehicleDetailActivity.createIntent(context, vehicleId, tab));
    }

    /**
     * Shows the fragment (by class name) with its arguments in DashboardActivity.
     */
    private void openDashboardScreen(Context context, String fragmentClassName, Bundle args, String title) {
        if (context == null) {
            return;
        }
        // Checked before building the intent: a class not in the app shows coming soon and no
        // screen opens.
        if (!isPresent(fragmentClassName)) {
            showComingSoon(context, fragmentClassName);
            return;
        }
        // DashboardActivity receives the fragment by class name together with its arguments and
        // title.
        Intent intent = new Intent(context, DashboardActivity.class)
                .putExtra(DashboardActivity.EXTRA_FRAGMENT_CLASS, fragmentClassName)
                .putExtra(DashboardActivity.EXTRA_FRAGMENT_ARGS, args)
                .putExtra(DashboardActivity.EXTRA_TITLE, title);
        start(context, intent);
    }

    private void startIfPresent(Context context, String activityClassName, Bundle extras) {
        if (!isPresent(activityClassName)) {
            showComingSoon(context, activityClassName);
            return;
        }
        // setClassName takes a string, so the activity class needs no compile-time reference.
        Intent intent = new Intent().setClassName(context, activityClassName).putExtras(extras);
        start(context, intent);
    }

    private static boolean isPresent(String className) {
        try {
            // Class.forName loads and initialises the class; only ClassNotFoundException means
            // absent.
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    private static void showComingSoon(Context context, String screen) {
        // Logged as well as toasted, so screens users reach but the app lacks show up in the error
        // log.
        ErrorLogger.logTimedError("screen not in the app: " + screen);
        Toast.makeText(context, R.string.coming_soon, Toast.LENGTH_SHORT).show();
    }

    private static Bundle fastagArgs(String fastagId) {
        Bundle args = new Bundle();
        args.putString("fastag_id", fastagId);
        return args;
    }

    private static long toLong(Object value) {
        if (value instanceof Number) {
            // Any Number is cut to a long, so 3.9 becomes 3.
            return ((Number) value).longValue();
        }
        if (value != null) {
            try {
                return Long.parseLong(value.toString());
            } catch (NumberFormatException e) {
                return 0L;
            }
        }
        return 0L;
    }

    private static void start(Context context, Intent intent) {
        // Starting an activity from a context that is not an activity, such as the application,
        // requires NEW_TASK; Android throws without it.
        if (findActivity(context) == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private static void startExternal(Context context, Intent intent) {
        try {
            // Only ActivityNotFoundException is caught: a missing app is logged, while other
            // errors propagate.
            start(context, intent);
        } catch (ActivityNotFoundException e) {
            ErrorLogger.logTimedException(e);
        }
    }

    private static Activity findActivity(Context context) {
        // Walks down the wrapper chain: a theme wrapper around an activity yields the activity,
        // while the application context reaches a base context that is not a wrapper and gives
        // null. The Activity test comes first because Activity is itself a ContextWrapper.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}

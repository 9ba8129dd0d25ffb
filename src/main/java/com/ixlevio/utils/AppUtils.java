/*
 * Static helpers for the app's Android environment: opening the store listing, turning a country
 * code into a flag emoji, dp and screen-size arithmetic, a persisted device id, version and SDK
 * checks, clickable legal links and raw Build fields. Most helpers take a Context. The rest reach
 * the application through LocoApplication.getInstance(), so the application must already be
 * created. getScreenHeight relies on the two private helpers for navigation-bar detection and
 * height.
 */
package com.ixlevio.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.WindowManager;
import android.widget.TextView;

import com.bharattrackingais.R;
import com.crashlytics.android.Crashlytics;
import com.ixlevio.common.application.LocoApplication;
import com.ixlevio.factory.ActivityNavigator;
import com.ixlevio.prefs.SharedPrefs;
import com.ixlevio.core.ui.ViewUtils;

import java.util.UUID;

import kotlin.Pair;

public class AppUtils {

    public static void openAppStore(Context context) {
        if (context == null) return;
        String packageName = LocoApplication.getInstance().getPackageName();
        try {
            // The market: URI is handled by the store app. When none is installed, startActivity
            // throws ActivityNotFoundException and the web listing is tried instead; a failure
            // there is only logged.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (android.content.ActivityNotFoundException anfe) {
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
            } catch (Exception ex) {
                Crashlytics.logException(new RuntimeException(ex));
            }
        }
    }

    public static String countryCodeToFlagEmoji(String countryCode) {
        // Needs at least two uppercase ASCII letters, and a shorter string throws. Each letter is
        // shifted from 'A' into the Unicode regional indicator block, and a pair of indicators
        // renders as a flag: 'U' is 0x55, 0x55 - 0x41 = 20, so 0x1F1E6 + 20 = 0x1F1FA.
        int firstLetter = Character.codePointAt(countryCode, 0) - 0x41 + 0x1F1E6;
        int secondLetter = Character.codePointAt(countryCode, 1) - 0x41 + 0x1F1E6;
        return new String(Character.toChars(firstLetter)) + new String(Character.toChars(secondLetter));
    }

    public static float dpToPx(float dp, Context context) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());

    }

    public static int getScreenWidthPixels() {
        // Reads system-wide metrics, so no Context is needed.
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static float getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getWidth();
    }

    public static int getScreenHeight(Context context) {

        if (hasNavigationBar(context.getResources())) {
            // Adds the navigation bar back onto the system display height when the device config
            // says the bar is shown.
            return Resources.getSystem().getDisplayMetrics().heightPixels +
                    getNavigationBarHeight((WindowManager) context.getSystemService(Context.WINDOW_SERVICE));
        } else {
            return Resources.getSystem().getDisplayMetrics().heightPixels;
        }
    }

    private static boolean hasNavigationBar(Resources resources) {
        // getIdentifier returns 0 when the framework has no such resource, so the id check keeps
        // getBoolean from being asked for a missing id.
        int id = resources.getIdentifier("config_showNavigationBar",
                "bool", "android");
        return id > 0 && resources.getBoolean(id);
    }

    private static int getNavigationBarHeight(WindowManager windowManager) {
        // getRealMetrics only exists from API 17, so older devices report no bar height.
        if (Build.VERSION.SDK_INT < 17) {
            return 0;
        }

        DisplayMetrics appUsableMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(appUsableMetrics);
        int appUsableHeight = appUsableMetrics.heightPixels;

        DisplayMetrics realMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getRealMetrics(realMetrics);
        int realHeight = realMetrics.heightPixels;

        // The bar height is the real screen height minus the height usable by the app, e.g. 2340 -
        // 2208 = 132; it is never negative.
        return (realHeight > appUsableHeight)
                ? realHeight - appUsableHeight
                : 0;
    }

    public static String getDeviceId() {
        SharedPrefs sharedPrefs = SharedPrefs.getNonDeleting();
        // A value stored earlier is returned as is, so the id stays stable once chosen. Otherwise
        // ANDROID_ID is tried, then the Wi-Fi MAC address, then a random UUID, and the first
        // non-null result is stored.
        String deviceID = sharedPrefs.getString2("device_id", "");
        if (deviceID.isEmpty()) {
            deviceID = Settings.Secure.getString(LocoApplication.getInstance().getContentResolver(),
                    Settings.Secure.ANDROID_ID);

            if (deviceID == null) {
                WifiManager manager = (WifiManager) LocoApplication.getInstance().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                WifiInfo info = manager.getConnectionInfo();
                deviceID = info.getMacAddress();
            }

            if (deviceID == null) {
                deviceID = UUID.randomUUID().toString();
            }
            sharedPrefs.putString2("device_id", deviceID);

        }
        return deviceID;
    }

    public static boolean isPreLollipop() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * Play's in-app update flow needs Lollipop; older devices get the app's own update dialog.
     */
    public static boolean shouldUseLegacyUpdate() {
        return isPreLollipop();
    }

    @SuppressWarnings("deprecation")
    public static int getVersionCode() {
        Context context = LocoApplication.getInstance();
        try {
            // 0 is returned when the package lookup fails.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static int getActivityRequestCode() {
        return 303;
    }

    public static void setTermsLinks(TextView textView, Context context) {
        String termsOfUse = context.getString(R.string.terms_of_use);
        String privacyPolicy = context.getString(R.string.privacy_policy);
        String TERMS_AND_CONDITIONS_LINK = "https://vendor.example/termsofuse";
        String PRIVACY_POLICY_LINK = "https://vendor.example/privacypolicy";
        // Each label is paired with a click handler that opens its page, passing the label along.
        ViewUtils.makeLinks(textView,
                new Pair<>(termsOfUse, view -> ActivityNavigator.openWebPage(context, TERMS_AND_CONDITIONS_LINK, termsOfUse)),
                new Pair<>(privacyPolicy, view -> ActivityNavigator.openWebPage(context, PRIVACY_POLICY_LINK, privacyPolicy)));
    }


    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getDeviceManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getDeviceProduct() {
        return Build.PRODUCT;
    }
}

/*
 * Static helpers that read the active network through ConnectivityManager and the operator name
 * through TelephonyManager, plus a text/plain RequestBody builder for multipart fields. The
 * no-argument checks pass the application context from LocoApplication to the Context version.
 * getActiveNetworkInfo is the shared lookup, and it turns a missing connectivity service into
 * null.
 */
package com.ixlevio.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.view.View;

import com.bharattrackingais.R;
import com.google.android.material.snackbar.Snackbar;
import com.ixlevio.common.application.LocoApplication;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Connectivity checks against the application context, and text parts for multipart requests.
 */
public class NetworkUtils {

    private static final MediaType TEXT_PLAIN = MediaType.get("text/plain");

    public static boolean isConnected() {
        return isNetworkAvailable(LocoApplication.getInstance().getApplicationContext());
    }

    public static boolean isNetworkAvailable() {
        // Alias of isConnected; both end in isNetworkAvailable(Context).
        return isConnected();
    }

    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        NetworkInfo networkInfo = getActiveNetworkInfo(context);
        // A network that exists but is not connected yet, for example one still connecting, counts
        // as unavailable.
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Tells the user, on the given view, that there is no internet connection; does nothing when
     * connected.
     */
    public static void showNetworkStatus(View view) {
        if (view != null && !isNetworkAvailable(view.getContext())) {
            Snackbar.make(view, R.string.no_internet, Snackbar.LENGTH_LONG).show();
        }
    }

    public static String getNetworkProvider(Context context) {
        TelephonyManager telephonyManager =
                (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager == null) {
            return "";
        }
        return telephonyManager.getNetworkOperatorName();
    }

    public static String getNetworkType(Context context) {
        NetworkInfo networkInfo = getActiveNetworkInfo(context);
        if (networkInfo == null || !networkInfo.isConnected()) {
            // Returns the fixed text "NONE" when offline; otherwise returns the platform's type
            // name, for example "WIFI" or "MOBILE".
            return "NONE";
        }
        return networkInfo.getTypeName();
    }

    public static RequestBody createPartFromString(String value) {
        // Wraps the string as a text/plain body so that a multipart field carries the raw text.
        return RequestBody.create(value, TEXT_PLAIN);
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return null;
        }
        return connectivityManager.getActiveNetworkInfo();
    }
}

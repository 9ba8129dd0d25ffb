/*
 * Shows toasts from anywhere using the application context, so no activity needs to be at hand.
 * Toast.makeText needs a thread with a Looper, normally the main thread.
 */
package com.ixlevio.utils;

import android.content.Context;
import android.widget.Toast;

import com.bharattrackingais.R;
import com.ixlevio.common.application.LocoApplication;

public class ToastUtils {

    public static void showNetworkIssueToast() {
        Toast.makeText(LocoApplication.getInstance(), LocoApplication.getInstance().getString(R.string.network_issue_message), Toast.LENGTH_LONG).show();
    }

    public static void showShortToast(String message) {
        Toast.makeText(LocoApplication.getInstance(), message, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(String message) {
        Toast.makeText(LocoApplication.getInstance(), message, Toast.LENGTH_LONG).show();
    }

    public static void showToastResource(int resourceId) {
        Context context = LocoApplication.getInstance().getApplicationContext();
        // The resource id is resolved to text before the toast is built.
        Toast.makeText(context, context.getString(resourceId), Toast.LENGTH_SHORT).show();
    }
}

/*
 * Checks single permissions against what the app has been granted. A granted storage permission
 * becomes an EventBus message that waiting screens pick up. getPath leaves copying a picked file
 * to FileUtils and returns where the copy lies.
 */
package com.ixlevio.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.core.content.ContextCompat;

import com.ixlevio.initlializer.notify.FastagManagerNotifier;

import org.greenrobot.eventbus.EventBus;

/**
 * Runtime permission checks and what follows a granted storage permission.
 */
public class PermissionHelper {

    /**
     * The text carried inside the FastagManagerNotifier event; subscribers tell this message apart
     * by comparing against this string.
     */
    public static final String EXTERNAL_STORAGE_PERMISSION_GRANTED = "EXTERNAL_STORAGE_PERMISSION_GRANTED";

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Called with the permissions of a finished request: once storage access is granted, whatever
     * was waiting for it goes on.
     */
    public static void handlePermissionsResult(Activity activity, String[] permissions) {
        // The grant is re-checked with hasPermission rather than read from the request's results.
        // The loop returns after the first match, so one request posts at most one event.
        for (String permission : permissions) {
            if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)
                    && hasPermission(activity, permission)) {
                onPermissionGranted(activity);
                return;
            }
        }
    }

    /**
     * Storage access is granted: tells the screens waiting for it (e.g. a certificate download).
     */
    public static void onPermissionGranted(Activity activity) {
        EventBus.getDefault().post(new FastagManagerNotifier(EXTERNAL_STORAGE_PERMISSION_GRANTED));
    }

    /**
     * The path of a readable local copy of the picked file.
     */
    public static String getPath(Context context, Uri uri) {
        return FileUtils.getFile(context, uri).getAbsolutePath();
    }
}

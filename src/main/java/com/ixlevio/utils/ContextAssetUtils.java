package com.ixlevio.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;

import androidx.appcompat.view.ContextThemeWrapper;

import com.ixlevio.common.application.LocoApplication;

public class ContextAssetUtils {
    /**
     * Returns the application's asset manager for an activity, unwrapping wrapped contexts;
     * null for any other context.
     */
    public static AssetManager getAssetManager(Context context) {
        // Returns the asset manager from the application, which must be a LocoApplication, or the
        // cast fails.
        if (context instanceof Activity) {
            return ((LocoApplication) (((Activity) context).getApplication())).getAssetManager();
        } else if (context instanceof ContextThemeWrapper) {
            // Wrapped contexts of this type are unwrapped recursively until an Activity is found
            // or the chain ends.
            return getAssetManager(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }
}

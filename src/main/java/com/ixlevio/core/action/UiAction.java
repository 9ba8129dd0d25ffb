package com.ixlevio.core.action;

import android.os.Handler;
import android.os.Looper;

import com.ixlevio.core.callback.DashboardCallback;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs an action as soon as it is built: on the main thread by default, or on a background thread
 * when onUiThread is false.
 */
public class UiAction {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static final ExecutorService background = Executors.newSingleThreadExecutor();

    public UiAction(Runnable action) {
        this(action, true);
    }

    public UiAction(Runnable action, boolean onUiThread) {
        if (onUiThread) {
            mainHandler.post(action);
        } else {
            background.execute(action);
        }
    }

    public UiAction(DashboardCallback callback, boolean onUiThread) {
        this(callback::onComplete, onUiThread);
    }
}

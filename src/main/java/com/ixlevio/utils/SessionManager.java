/*
 * Reads session-related preferences and runs logout. The static helpers read stored values
 * directly. logout and logoutSilently share performLogout, which uses the injected FCM client,
 * database, context and handler, so an instance must be injected before use. Logout opens the
 * login screen at once and posts the clean-up to the handler, so the clean-up runs after the
 * navigation call.
 */
package com.ixlevio.utils;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;

import com.bharattrackingais.R;
import com.ixlevio.common.db.AppDatabase;
import com.ixlevio.core.callback.DashboardCallback;
import com.ixlevio.data.AppInitialiser;
import com.ixlevio.core.data.DataManager;
import com.ixlevio.factory.ActivityNavigator;
import com.ixlevio.prefs.SharedPrefs;
import com.ixlevio.notification.fcmapi.FcmApiClient;
import com.ixlevio.notification.model.NotificationEventDTO;
import com.ixlevio.notification.model.NotificationEventDao;
import com.ixlevio.user.data.UserDataStore;
import com.ixlevio.user.data.model.RegionsModel;

import com.google.gson.Gson;

import dagger.Lazy;

import javax.inject.Inject;

import java.util.Arrays;
import java.util.List;

public class SessionManager {

    public static int getVehicleIconRes() {
        int iconID;
        String key = SharedPrefs.getNonDeleting().appendUsername("icon_position");
        // Stored positions map 0 to bus, 1 to car and 3 to bike. 2, which is the default when
        // nothing is stored, and any other value give the truck icon.
        switch (SharedPrefs.getNonDeleting().getInt2(key, 2)) {
            case 0:
                iconID = R.drawable.ic_bus_icon;
                break;
            case 1:
                iconID = R.drawable.ic_car_icon;
                break;
            case 3:
                iconID = R.drawable.ic_bike_icon;
                break;
            default:
                iconID = R.drawable.ic_truck_sml_icon;
                break;
        }
        return iconID;
    }

    @Inject
    Lazy<FcmApiClient> notificationQueue;

    @Inject
    SQLiteDatabase database;

    @Inject
    Context context;

    @Inject
    Handler handler;

    @Inject
    public SessionManager() {
    }

    private void clearLocalData() {
        UserDataStore.INSTANCE.clearSession();
        notificationQueue.get().setLastFcmUpdateTime((long) 0);
    }

    public static List<RegionsModel> getRegions() {
        String regionJson = SharedPrefs.getDefault().getString("KEY_REGIONS", "");
        try {
            // An empty or malformed string ends in the catch and returns null rather than an empty
            // list: Gson yields null for empty input, and Arrays.asList rejects a null array.
            return Arrays.asList(new Gson().fromJson(regionJson, RegionsModel[].class));
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isIndiaUser() {
        String name = SharedPrefs.getDefault().getString("USER_REGION_NAME", "");
        // Compares the stored region name without regard to case; no stored name means false.
        return name.equalsIgnoreCase("India");
    }

    public boolean logout(Activity activity) {
        return performLogout(true, activity);
    }

    public boolean isLoggedIn() {
        String loginStatus = SharedPrefs.getDefault().getString("login", "false");
        return loginStatus.equalsIgnoreCase("true");
    }

    public boolean logoutSilently() {
        return performLogout(false, null);
    }

    private boolean performLogout(boolean showError, Activity activity) {
        // An expired session or a "false" login flag refuses the logout with a toast and returns
        // false, without touching any data.
        if (DataManager.getInstance().isSessionExpired() ||
                SharedPrefs.getDefault().getString("login", "false").equalsIgnoreCase("false")) {
            ToastUtils.showToastResource(R.string.plz_try_after_sometime);
            return false;

        }
        handler.post(() -> {
            NotificationEventDao notificationEventDao =
                    AppDatabase.Companion.getDatabase(context).notificationEventDao();
            // Unsent notification events are sent with the device id, then deleted locally, and
            // the events time is stamped with the current time. The empty callback ignores the
            // send result.
            notificationQueue.get().sendEvents(new DashboardCallback() {
                // do nothing
            }, new NotificationEventDTO(AppUtils.getDeviceId(), notificationEventDao.getAll()));
            notificationEventDao.deleteAll();
            notificationQueue.get().setEventsUpdateTime(System.currentTimeMillis());
            notificationQueue.get().deleteFcmId();
            clearCachedResponses();
            clearLocalData();
            // Cached responses and the user session are cleared before the app is initialised
            // again, so initialisation starts from an empty state.
            AppInitialiser.getInstance().initialise();
        });
        ActivityNavigator.openLogin(context);
        return true;
    }

    public void clearCachedResponses() {
        // Deletes every row of both tables on the caller's thread.
        database.execSQL("delete from miscellaneous");
        database.execSQL("delete from api_response");
    }
}

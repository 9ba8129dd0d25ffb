/*
 * Checks where a cold start lands. Logged out, it is the phone login screen; with a newer version
 * on both the stub backend and the app-update stub, it is the update screen. tearDown sets the
 * available version code back to 0 after every test.
 */
package com.ixlevio.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.ixlevio.common.activity.AppUpdateActivity;
import com.ixlevio.user.login.SubLoginActivity;

import backend.Backend;
import device.Device;
import device.FreshProcess;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(FreshProcess.class)
public class StartTest {

    @Before
    public void setUp() {
        Backend.reset();
    }

    @After
    public void tearDown() {
        AppUpdateManagerFactory.setAvailableVersionCode(0);
    }

    @Test
    public void loggedOutUserLandsOnLogin() {
        Activity top = Device.start();
        assertEquals(SubLoginActivity.class, top.getClass());
        assertNotNull(Device.find("et_phone_number"));
        assertNotNull(Device.find("go_button"));
    }

    @Test
    public void updateFoundInTheBackgroundIsPromptedAtStart() throws Exception {
        Backend.reset().put("v2/version_info", "{\"latest_version\":2,\"min_supported_version\":1}");
        AppUpdateManagerFactory.setAvailableVersionCode(2);
        Device.start();
        // A connectivity broadcast is sent by hand after start; the update prompt is expected to
        // follow from it within 1.5 s.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Device.waitMs(1500);
        assertEquals(AppUpdateActivity.class, Device.top().getClass());
        // The update flow leaves the app as an intent recorded in Device.outside; the last one
        // must carry the update-flow action.
        Intent flow = Device.outside.get(Device.outside.size() - 1);
        assertEquals(AppUpdateManagerFactory.ACTION_UPDATE_FLOW, flow.getAction());
    }
}

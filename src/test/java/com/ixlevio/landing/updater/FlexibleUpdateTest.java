/*
 * Checks two ways that a newer version found after login is offered: through the Play update
 * manager, ending in a RELOAD action, and through the app's own prompt when only the version
 * endpoint reports it. Both tests serve a version_info with latest 2 and minimum 1 after login,
 * then raise a connectivity change and wait.
 */
package com.ixlevio.landing.updater;

import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.net.ConnectivityManager;

import com.google.android.play.core.appupdate.AppUpdateManagerFactory;

import backend.Backend;
import com.ixlevio.LogIn;
import device.Device;
import device.FreshProcess;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(FreshProcess.class)
public class FlexibleUpdateTest {

    @Test
    public void optionalUpdateDownloadedWhileLoggedInOffersARestart() throws Exception {
        Backend.reset();
        Device.start();
        LogIn.with("demo@fleet.test", "demo1234");
        Device.waitFor("Vehicles", 20000);
        Backend.startOnce().put("v2/version_info", "{\"latest_version\":2,\"min_supported_version\":1}");
        // Makes the update manager report version code 2, which matches latest_version.
        AppUpdateManagerFactory.setAvailableVersionCode(2);
        // The connectivity broadcast is sent straight to the application.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Device.waitMs(1500);
        Device.back();
        assertNotNull(Device.find("RELOAD"));
    }

    @Test
    public void updateFoundOnAConnectivityChangeWithoutPlayShowsTheAppsOwnPrompt() throws Exception {
        Backend.reset();
        Device.start();
        LogIn.with("demo@fleet.test", "demo1234");
        Device.waitFor("Vehicles", 20000);
        Backend.startOnce().put("v2/version_info", "{\"latest_version\":2,\"min_supported_version\":1}");
        // Unlike the first test, no update-manager version is set, and the change comes through
        // Device.command.
        Device.command("connectivity");
        Device.waitMs(1500);
        assertNotNull(Device.find("Update available"));
    }
}

/*
 * Exercises the tag screens under the Cards tab against the stub backend: status filters, block
 * and unblock, a spending limit, vehicle confirmation, certificate download, and single and bulk
 * applications. openCards logs in and opens Cards. openActiveTag goes on into ACTIVE_TAG and waits
 * for its block switch, so tests that act on one tag start from its detail screen. sent reports
 * whether any request logged so far had a given method and path. Most tests reset the backend
 * before starting the device. The limit test instead replaces the served tag list first.
 */
package com.ixlevio.fuel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonParser;
import com.ixlevio.common.base.Filter;
import com.ixlevio.fastag.model.FasTag;

import backend.Backend;
import com.ixlevio.LogIn;
import device.Device;
import device.FreshProcess;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(FreshProcess.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FastagTest {

    /**
     * Serial number of the tag the tests open. The requests they check use id 301 for it.
     */
    private static final String ACTIVE_TAG = "608268-001-0012345";

    /** Logs in as the demo user and opens the Cards tab. */
    private static void openCards() throws Exception {
        Device.start();
        LogIn.with("demo@fleet.test", "demo1234");
        Device.waitFor("Cards", 20000);
        Device.tap("Cards");
        Device.waitMs(500);
    }

    private static void openActiveTag() throws Exception {
        openCards();
        // The label carries the seeded count of three tags. The bulk application test waits for
        // this count to become 4.
        Device.tap("FASTag (3)");
        Device.tap(ACTIVE_TAG);
        Device.waitFor("block_unblock_switch", 10000);
    }

    private static boolean sent(String method, String path) {
        // Searches the whole log, so a matching request made at any earlier point in the test
        // counts.
        return Backend.startOnce().received.stream().anyMatch(r -> r.method.equals(method) && r.path.equals(path));
    }

    @Test
    public void statusFiltersKeepTheirStatusesOnly() {
        // Seven tags with one status each. Each filter must keep exactly its statuses, in input
        // order; for example, the one-or-zero filter keeps 0 and 1 and drops 3 through 12.
        List<FasTag> tags = Arrays.asList(new Gson().fromJson(
                "[{status:0},{status:1},{status:3},{status:6},{status:7},{status:11},{status:12}]", FasTag[].class));
        assertEquals(Arrays.asList(0, 1), statuses(tags, new FasTagStatusOneOrZeroFilter()));
        assertEquals(Arrays.asList(3, 6), statuses(tags, new FasTagStatusThreeOrSixFilter()));
        assertEquals(Arrays.asList(7), statuses(tags, new FasTagStatusSevenFilter()));
        assertEquals(Arrays.asList(11), statuses(tags, new FasTagStatusElevenFilter()));
        assertEquals(Arrays.asList(12), statuses(tags, new FasTagStatusTwelveFilter()));
    }

    /**
     * Applies the filter to each tag in list order and collects the statuses it keeps, so both
     * membership and order are compared.
     */
    private static List<Integer> statuses(List<FasTag> tags, Filter<FasTag> filter) {
        List<Integer> kept = new ArrayList<>();
        for (FasTag t : tags) if (filter.matches(t)) kept.add(t.getStatus());
        return kept;
    }

    @Test
    public void withoutAPrepaidCardTheStatusFiltersNarrowTheTagList() throws Exception {
        Backend.reset();
        Device.start();
        // Uses a different account, whose home screen offers a FASTAG tab instead of Cards.
        LogIn.with("tags@fleet.test", "tags1234");
        Device.waitFor("FASTAG", 20000);
        Device.tap("FASTAG");
        Device.tap("Not Applied (1)");
        assertNotNull(Device.find("Apply"));
        // Under Not Applied only the tag awaiting an application is listed, so the active tag must
        // be absent. Under Verification has no tags and shows the empty-list text.
        assertNull(Device.find(ACTIVE_TAG));
        Device.tap("Under Verification (0)");
        assertNotNull(Device.find("Your FASTags will be listed here"));
    }

    @Test
    public void blockThenUnblockChangesTheTagsState() throws Exception {
        Backend.reset();
        openActiveTag();
        // Each toggle opens a confirmation that tv_confirm accepts. tv_block appearing marks the
        // blocked state before the second toggle.
        Device.tap("block_unblock_switch");
        Device.tap("tv_confirm");
        Device.waitFor("tv_block", 10000);
        assertTrue(sent("PUT", "v2/expense_engine/fastag/301/block"));
        assertEquals("FASTag blocked successfully", ShadowToast.getTextOfLatestToast());
        Device.tap("block_unblock_switch");
        Device.tap("tv_confirm");
        // The unblock has no view to wait for, so a fixed 3 s pause comes before its request and
        // toast are checked.
        Device.waitMs(3000);
        assertTrue(sent("PUT", "v2/expense_engine/fastag/301/unblock"));
        assertEquals("FASTag unblocked successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void setLimitShowsActiveOnTheTag() throws Exception {
        JsonArray tags = JsonParser.parseString(new String(Files.readAllBytes(
                Paths.get("stubs/backend/data/v2/expense_engine/fastags.json")))).getAsJsonArray();
        // Sets limiting_req_attributes to JSON null on the first seeded tag and serves the edited
        // list, so that the opened tag offers createNewLimitRl.
        tags.get(0).getAsJsonObject().add("limiting_req_attributes", JsonNull.INSTANCE);
        Backend.reset().put("v2/expense_engine/fastags", tags.toString());
        openActiveTag();
        Device.waitFor("createNewLimitRl", 10000);
        Device.tap("createNewLimitRl");
        Device.waitFor("et_limit_amount", 10000);
        Device.type("et_limit_amount", "2000");
        Device.tap("button_submit");
        Device.waitFor("limitTv", 10000);
        assertEquals("2000.0", ((TextView) Device.find("limitTv")).getText().toString());
        assertEquals("Active since", ((TextView) Device.find("activeSinceTitleTv")).getText().toString());
    }

    @Test
    public void tagConfirmedFromTheListTurnsActive() throws Exception {
        Backend.reset();
        openCards();
        Device.tap("FASTag (3)");
        // Scrolling brings the tag that offers Confirm vehicle into view. The confirm request must
        // name tag 302.
        Device.scroll("cards_recycler");
        Device.tap("Confirm vehicle");
        Device.tap("tv_confirm");
        Device.waitMs(3000);
        assertTrue(sent("POST", "v2/expense_engine/fastag/302/confirm"));
        // Once the tag is confirmed it no longer offers the action, so find returns null.
        assertNull(Device.find("Confirm vehicle"));
    }

    @Test
    public void certificateWaitsForStoragePermissionThenDownloads() throws Exception {
        Backend.reset();
        openActiveTag();
        Device.tap("get_fastag_certricate");
        // No certificate request may go out before storage permission is granted. After the grant,
        // both the exists check and the download must appear, and DownloadManager must hold
        // exactly one request.
        assertFalse(sent("GET", "v2/expense_engine/fastag/301/certificate/exists"));
        Device.permissions(true);
        Device.waitMs(3000);
        assertTrue(sent("GET", "v2/expense_engine/fastag/301/certificate/exists"));
        assertTrue(sent("GET", "v2/expense_engine/fastag/301/certificate/download"));
        DownloadManager dm = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(dm).getRequestCount());
    }

    @Test
    public void applicationWithPickedAndCameraImagesReachesTheServer() throws Exception {
        Backend.reset();
        openCards();
        Device.tap("FASTag (3)");
        Device.scroll("cards_recycler");
        Device.scroll("cards_recycler");
        Device.tap("Apply");
        Device.waitFor("et_vehicle_number", 10000);
        File rc = File.createTempFile("vehicle_rc", ".png");
        // The gallery image is a real encoded PNG of 40 by 30 pixels, not arbitrary bytes.
        Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        try (FileOutputStream f = new FileOutputStream(rc)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, f);
        }
        for (int i = 0; i < 2; i++) {   // the first tap only asks for the camera permission
            Device.tap("Add photo");
            Device.tap("camera_option");
            if (i == 0) Device.permissions(true);
        }
        // Device.photo supplies the camera picture from the second pass. Together with the gallery
        // pick below, this makes the two attachments counted in the request.
        Device.photo();
        Device.tap("Add photo");
        Device.tap("gallery_option");
        Device.pick(rc.getPath());
        // Typed in lower case. The request must carry MH12EF9012, so the number is upper-cased
        // before it is sent.
        Device.type("et_vehicle_number", "mh12ef9012");
        Device.tap("spinner_vehicle_class");
        // Choosing the VC7 entry must send npci_vehicle_class_id 7.
        Device.tap("Truck, 3 axles (VC7)");
        Device.type("et_dispatch_address", "Plot 14, Chakan MIDC, Pune");
        Device.scroll("apply_fastag_scroll");
        Device.tap("button_apply");
        Device.waitMs(3000);
        Backend.Request put = Backend.startOnce().received.stream()
                .filter(r -> r.method.equals("PUT") && r.path.equals("v2/expense_engine/fastag/303")).findFirst().get();
        com.google.gson.JsonObject body = JsonParser.parseString(put.body).getAsJsonObject();
        assertEquals("MH12EF9012", body.get("vehicle_number").getAsString());
        assertEquals(7, body.get("npci_vehicle_class_id").getAsInt());
        assertEquals(2, body.getAsJsonArray("attachments").size());
        assertEquals("Request sent successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bulkApplicationAddsATagForTheChosenVehicle() throws Exception {
        Backend.reset();
        openCards();
        Device.tap("FASTag (3)");
        Device.tap("fab_request_fastag");
        Device.type("vehicle_number", "MH04GH3456");
        Device.tap("action_add_vehicle");
        Device.tap("button_done");
        // The tab count moving from 3 to 4 shows that the new tag joined the list.
        Device.waitFor("FASTag (4)", 10000);
        Backend.Request bulk = Backend.startOnce().received.stream()
                .filter(r -> r.path.equals("v2/expense_engine/fastags/application/bulk")).findFirst().get();
        // Vehicle numbers travel as the repeated query parameter vehicle_numbers[], which is read
        // through queryAll because it can hold several values.
        assertEquals(Arrays.asList("MH04GH3456"), bulk.queryAll.get("vehicle_numbers[]"));
        assertTrue(Device.top() instanceof com.ixlevio.landing.landingdashboard.LandingActivity);
    }
}

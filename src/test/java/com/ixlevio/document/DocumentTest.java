/*
 * Drives the Documents tab of vehicle MH12AB1234 and checks what the backend receives. setUp logs
 * in, opens that vehicle and the tab, and keeps the Backend returned by reset so that the tests
 * can read its received requests. One test adds a document with a picked file and expects one file
 * part in the create request and the new number in the list. The other removes one of two images
 * from a shown document and expects a matching DELETE.
 */
package com.ixlevio.document;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import androidx.recyclerview.widget.RecyclerView;

import backend.Backend;
import com.ixlevio.LogIn;
import device.Device;
import device.FreshProcess;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.File;
import java.nio.file.Files;

@RunWith(FreshProcess.class)
public class DocumentTest {

    /**
     * Set from Backend.reset() in setUp; these tests read its received list directly instead of
     * calling startOnce().
     */
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.reset();
        Device.start();
        LogIn.with("demo@fleet.test", "demo1234");
        Device.waitFor("Vehicles", 20000);
        Device.tap("Vehicles");
        Device.waitFor("MH12AB1234", 20000);
        Device.tap("MH12AB1234");
        Device.waitMs(1000);
        Device.tap("Documents");
        Device.waitMs(1500);
    }

    @Test
    public void documentAddedWithPickedFileIsUploadedAndShownInItsCategory() throws Exception {
        File picture = File.createTempFile("rc-", ".png");
        // The content only needs to exist, because the test checks how many files were sent, not
        // what they hold.
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        Device.tap("Add document");
        Device.type("document_operations_number", "RC-NEW-77");
        Device.tap("document_operations_add_image");
        Device.tap("gallery");
        Device.pick(picture.getPath());
        Device.tap("document_operations_save");
        Device.waitMs(2000);
        // get() throws when no create request for vehicle 101 was logged, so the test fails before
        // the file count is read.
        Backend.Request create = backend.received.stream()
                .filter(r -> r.path.equals("v2/vehicle/101/document/create")).findFirst().get();
        assertEquals(1, create.parts().getAsJsonArray("files").size());
        assertNotNull(Device.find("RC-NEW-77"));
    }

    @Test
    public void imageRemovedFromAShownDocumentIsDeletedOnTheServer() throws Exception {
        Device.tap("POL/2024/TRK/118822");
        Device.waitMs(1000);
        RecyclerView images = (RecyclerView) Device.find("document_display_images");
        // The seeded document starts with two images. After cancel_button removes one, the same
        // adapter must report 1, and the DELETE must name attachment d1012-a2 of document d1012.
        assertEquals(2, images.getAdapter().getItemCount());
        Device.tap("cancel_button");
        Device.waitMs(1500);
        assertEquals(1, images.getAdapter().getItemCount());
        assertNotNull(backend.received.stream().filter(r -> r.method.equals("DELETE")
                && r.path.equals("v2/vehicle/101/document/d1012/attachment/d1012-a2")).findFirst().orElse(null));
    }
}

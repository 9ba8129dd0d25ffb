/*
 * Wraps a bitmap and its uri in one Image built at construction; nothing checks either for null,
 * and getImage returns that same instance every time.
 */
package com.ixlevio.camera.picker.model;

import android.graphics.Bitmap;
import android.net.Uri;

/**
 * Image accepted in the in-app camera flow.
 */
public class CameraImageResult {

    private final Image image;

    public CameraImageResult(Bitmap bitmap, Uri uri) {
        this.image = new Image(bitmap, uri);
    }

    public Image getImage() {
        return image;
    }

    public static class Image {
        public final Bitmap bitmap;
        public final Uri uri;

        public Image(Bitmap bitmap, Uri uri) {
            this.bitmap = bitmap;
            this.uri = uri;
        }
    }
}

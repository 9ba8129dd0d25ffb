package com.ixlevio;

import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Base64;

import com.ixlevio.core.callback.ResponseCallback;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Turns bitmaps into base64 data strings for callers that work with text, such as request bodies.
 */
public class ImageEncoder {

  Handler mainHandler;

  ImageEncoder() {

  }

  /**
   * The work runs on whatever thread mainHandler posts to, and the callback is invoked on that
   * thread. The bitmaps list is read when the task runs, not at call time. An empty list still
   * produces a callback with an empty list.
   */
  public void encodeImages(List<Bitmap> bitmaps, ResponseCallback<List<String>> callback) {
    mainHandler.post(() -> {
      List<String> imageList = new ArrayList<>();
      for (Bitmap bitmap : bitmaps) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // JPEG quality is on a 0–100 scale, so 16 produces heavy compression and small output.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 16, byteArrayOutputStream);
        byte[] imageByteArray = byteArrayOutputStream.toByteArray();
        String datas = "data:image/png;base64," + Base64
            .encodeToString(imageByteArray, Base64.DEFAULT);
        imageList.add(datas);
      }
      callback.onResponse(imageList);
    });
  }
}

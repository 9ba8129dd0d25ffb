/*
 * Wraps a settable Bitmap and reports the fixed view type 1 through the ViewTypeProvider contract.
 */
package com.ixlevio.fuel;

import android.graphics.Bitmap;

public class BitmapViewType extends ViewTypeProvider {

    private Bitmap bitmap;

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    @Override
    public int getViewType() {
      return 1;
    }
}

/*
 * Converts dp to whole pixels with the application's metrics, truncating: 10 dp at density 2.625
 * gives 26.
 */
package com.ixlevio.utils;

import android.util.TypedValue;

import com.ixlevio.common.application.LocoApplication;

public class DensityUtils {
    public static int dpToPxInt(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, LocoApplication.getInstance().getBaseContext().getResources().getDisplayMetrics());
    }
}

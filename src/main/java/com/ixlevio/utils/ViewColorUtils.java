/*
 * Provides a circular reveal for a view and channel-wise blending of two packed ARGB colours.
 */
package com.ixlevio.utils;

import android.view.View;
import android.view.ViewAnimationUtils;

public class ViewColorUtils {

    public static void circularReveal(View v) {
        final int cx = v.getMeasuredWidth() / 2;
        final int cy = v.getMeasuredHeight() / 2;
        // Integer division runs before the float conversion, so odd sizes round down: 301 wide
        // gives 150.
        float finalRadius = Math.max(v.getWidth(), v.getHeight()) / 2;
        // Below Lollipop nothing happens, and the view shows as it is.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            ViewAnimationUtils.createCircularReveal(v, cx, cy, 0, finalRadius).start();
        }
    }

    public static int blendColors(float ratio, int color1, int color2) {
        // extract color components from packed integer
        int alpha1 = (color1 >> 24) & 0xFF;
        int red1 = (color1 >> 16) & 0xFF;
        int green1 = (color1 >> 8) & 0xFF;
        int blue1 = color1 & 0xFF;
        int alpha2 = (color2 >> 24) & 0xFF;
        int red2 = (color2 >> 16) & 0xFF;
        int green2 = (color2 >> 8) & 0xFF;
        int blue2 = color2 & 0xFF;
        // interpolate each color component by the given ratio
        alpha1 += (int) (ratio * (alpha2 - alpha1));
        red1 += (int) (ratio * (red2 - red1));
        green1 += (int) (ratio * (green2 - green1));
        blue1 += (int) (ratio * (blue2 - blue1));
        // Ratio 0 returns color1 and 1 returns color2. Blending 0xFF000000 with 0xFFFFFFFF at 0.5
        // gives 0xFF7F7F7F, since 0.5 * 255 truncates to 127.
        return (alpha1 << 24) | (red1 << 16) | (green1 << 8) | blue1;
    }
}

/*
 * Immutable holder of one banner's Android resource ids for the title, subtitle, scrolling text,
 * image and background color, plus its BannerType. The values are raw ids that callers must
 * resolve through a Context.
 */
package com.ixlevio.landing.dashboard.controller.offercard;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

/**
 * One static promotion banner of the dashboard carousel.
 */
public class BannerItem {

    public enum BannerType {
        INSURANCE, BUY_SELL, FASTAG
    }

    private final int title;
    private final int subTitle;
    private final int runningText;
    private final int image;
    private final int backgroundColor;
    private final BannerType type;

    /**
     * The argument order matters. All six ints look alike to the compiler, and only the resource
     * annotations let lint catch a swapped string, drawable or color id.
     */
    public BannerItem(@StringRes int title, @StringRes int subTitle, @StringRes int runningText,
                      @DrawableRes int image, @ColorRes int backgroundColor, BannerType type) {
        this.title = title;
        this.subTitle = subTitle;
        this.runningText = runningText;
        this.image = image;
        this.backgroundColor = backgroundColor;
        this.type = type;
    }

    public int getTitle() {
        return title;
    }

    public int getSubTitle() {
        return subTitle;
    }

    public int getRunningText() {
        return runningText;
    }

    public int getImage() {
        return image;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }
}

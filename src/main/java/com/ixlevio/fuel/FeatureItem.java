/*
 * An immutable row model for the comparison list: a display name and two icon resource ids, one
 * for this app's device and one for the others.
 */
package com.ixlevio.fuel;

/**
 * One row of the GPS feature comparison: the feature name and the icons showing whether this
 * app's device and the others offer it.
 */
public class FeatureItem {

    private final String name;
    private final int ixlevioIconRes;
    private final int othersIconRes;

    /**
     * The icon arguments are resource ids, stored unchecked.
     */
    public FeatureItem(String name, int ixlevioIconRes, int othersIconRes) {
        this.name = name;
        this.ixlevioIconRes = ixlevioIconRes;
        this.othersIconRes = othersIconRes;
    }

    public String getName() {
        return name;
    }

    public int getIxlevioIconRes() {
        return ixlevioIconRes;
    }

    public int getOthersIconRes() {
        return othersIconRes;
    }
}

/*
 * Returns a new AssetReportFragment for the asset id and report key; the key selects the fuel or
 * the temperature input.
 */
package com.ixlevio.reports.asset.detail;

import androidx.fragment.app.Fragment;

/**
 * Builds the report screen of an asset's fuel or temperature readings.
 */
public class AssetReportLauncher {

    public static Fragment launch(long assetId, String reportType) {
        return AssetReportFragment.newInstance(assetId, reportType);
    }
}

package com.ixlevio.reports.asset.model;

import com.ixlevio.reportdata.ReportData;

/**
 * The readings of one day of an asset report.
 */
public class AssetReportModel extends ReportData<ReportEntry> {
}

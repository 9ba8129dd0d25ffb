/*
 * One group of InputSession children, built per day by InputReportGrouper.
 */
package com.ixlevio.reports.input;

import com.ixlevio.reportdata.ReportData;

public class InputGroup extends ReportData<InputSession> {
    public void setKey(String key) {

    }
}

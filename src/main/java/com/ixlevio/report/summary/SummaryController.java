package com.ixlevio.report.summary;

/**
 * Controller of the summary report view; an injection target of the app component.
 */
public class SummaryController {
}

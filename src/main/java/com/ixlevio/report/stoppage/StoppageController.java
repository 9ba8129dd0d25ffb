package com.ixlevio.report.stoppage;

/**
 * Controller of the stoppage report view; an injection target of the app component.
 */
public class StoppageController {
}

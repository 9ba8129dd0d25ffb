package com.ixlevio.report.trip.view;

/**
 * Controller of the trip report view; an injection target of the app component.
 */
public class TripViewController {
}

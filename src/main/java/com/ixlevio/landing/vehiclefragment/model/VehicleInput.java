package com.ixlevio.landing.vehiclefragment.model;

/**
 * Input wired to a vehicle's tracker, such as ignition or the AC switch.
 */
public class VehicleInput {
}

/*
 * Empty landing-screen state type with no fields or methods.
 */
package com.ixlevio.landing.landingdashboard.state;

public class LandingState {
}

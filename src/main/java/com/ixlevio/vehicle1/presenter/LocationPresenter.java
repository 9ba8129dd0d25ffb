/*
 * Holds no state or behaviour; the @Inject constructor only lets the injector create it.
 */
package com.ixlevio.vehicle1.presenter;

import javax.inject.Inject;

/**
 * Presenter of the live view tab's location section, injected into LiveViewFragment.
 */
public class LocationPresenter {

    @Inject
    public LocationPresenter() {
    }
}

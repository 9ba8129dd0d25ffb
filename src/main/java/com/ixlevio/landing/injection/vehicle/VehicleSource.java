/*
 * Holds a dagger Lazy PrefsStore, built on the first get() and reused after that.
 */
package com.ixlevio.landing.injection.vehicle;

import com.ixlevio.core.store.PrefsStore;

import dagger.Lazy;

/**
 * Source of the vehicle data kept in the preferences store, which is opened on first use.
 */
public class VehicleSource {
  Lazy<PrefsStore> prefsProvider;
}

// Stand-in for Places compat's Place (com.google.android.libraries.places:places-compat, not served by Maven Central): a picked place.
package com.google.android.libraries.places.compat;

import com.google.android.gms.maps.model.LatLng;

/**
 * Carries only an id, name, address and position; the library's Place also has getters for details
 * such as phone number, website, rating and viewport.
 */
public interface Place {
  String getId();

  CharSequence getName();

  CharSequence getAddress();

  LatLng getLatLng();
}

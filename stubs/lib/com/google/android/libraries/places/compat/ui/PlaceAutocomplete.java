// Stand-in for Places compat's PlaceAutocomplete (com.google.android.libraries.places:places-compat, not served by Maven Central): the picker intent is started for a result as usual, and the picked place is read back from the result intent's extras "place_id", "place_name", "place_address", "place_latitude" and "place_longitude" (an error from "status_code" and "status_message"), which whatever answers the intent fills in.
package com.google.android.libraries.places.compat.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.compat.Place;

public class PlaceAutocomplete {
  public static final int MODE_FULLSCREEN = 1;
  public static final int MODE_OVERLAY = 2;
  public static final int RESULT_ERROR = 2;

  static final String ACTION_AUTOCOMPLETE = "com.google.android.libraries.places.compat.ui.AUTOCOMPLETE";

  private PlaceAutocomplete() {
  }

  public static Place getPlace(Context context, Intent intent) {
    // A result with no latitude extra, such as a canceled one, gives null here, and a missing
    // longitude reads as 0.
    if (intent == null || !intent.hasExtra("place_latitude")) return null;
    String id = intent.getStringExtra("place_id");
    String name = intent.getStringExtra("place_name");
    String address = intent.getStringExtra("place_address");
    LatLng latLng = new LatLng(intent.getDoubleExtra("place_latitude", 0), intent.getDoubleExtra("place_longitude", 0));
    return new Place() {
      @Override public String getId() {
        return id;
      }

      @Override public CharSequence getName() {
        return name;
      }

      @Override public CharSequence getAddress() {
        return address;
      }

      @Override public LatLng getLatLng() {
        return latLng;
      }
    };
  }

  public static Status getStatus(Context context, Intent intent) {
    if (intent == null || !intent.hasExtra("status_code")) return new Status(CommonStatusCodes.SUCCESS);
    return new Status(intent.getIntExtra("status_code", CommonStatusCodes.ERROR), intent.getStringExtra("status_message"));
  }

  public static class IntentBuilder {
    private final int mode;

    public IntentBuilder(int mode) {
      this.mode = mode;
    }

    public Intent build(Activity activity) throws GooglePlayServicesRepairableException, GooglePlayServicesNotAvailableException {
      // The activity is ignored and nothing is ever thrown; the library's builder returns an
      // intent for its own autocomplete screen, which can also take filters and bounds, while this
      // plain action intent needs some other component to answer it.
      return new Intent(ACTION_AUTOCOMPLETE).putExtra("mode", mode);
    }
  }
}

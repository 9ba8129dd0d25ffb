// Stand-in for Google Maps' UiSettings (play-services-maps, which needs Google Play services): the map's control and gesture switches, read by the stand-in map view.
package com.google.android.gms.maps;

public final class UiSettings {
  private final Runnable onChange;
  private boolean zoomControlsEnabled;
  private boolean compassEnabled = true;
  private boolean myLocationButtonEnabled = true;
  private boolean mapToolbarEnabled = true;
  private boolean scrollGesturesEnabled = true;
  private boolean zoomGesturesEnabled = true;
  private boolean tiltGesturesEnabled = true;
  private boolean rotateGesturesEnabled = true;

  UiSettings(Runnable onChange) {
    this.onChange = onChange;
  }

  public void setAllGesturesEnabled(boolean enabled) {
    scrollGesturesEnabled = enabled;
    zoomGesturesEnabled = enabled;
    tiltGesturesEnabled = enabled;
    rotateGesturesEnabled = enabled;
  }

  public boolean isScrollGesturesEnabled() {
    return scrollGesturesEnabled;
  }

  public boolean isZoomGesturesEnabled() {
    return zoomGesturesEnabled;
  }

  public void setZoomControlsEnabled(boolean enabled) {
    zoomControlsEnabled = enabled;
    onChange.run();
  }

  public boolean isZoomControlsEnabled() {
    return zoomControlsEnabled;
  }

  public void setCompassEnabled(boolean enabled) {
    compassEnabled = enabled;
    onChange.run();
  }

  public boolean isCompassEnabled() {
    return compassEnabled;
  }

  public void setMyLocationButtonEnabled(boolean enabled) {
    myLocationButtonEnabled = enabled;
    onChange.run();
  }

  public boolean isMyLocationButtonEnabled() {
    return myLocationButtonEnabled;
  }

  /**
   * Unlike the other setters, this one does not run onChange, so the map view is not told that the
   * toolbar flag changed.
   */
  public void setMapToolbarEnabled(boolean enabled) {
    mapToolbarEnabled = enabled;
  }

  public boolean isMapToolbarEnabled() {
    return mapToolbarEnabled;
  }
}

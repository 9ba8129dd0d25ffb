// Stand-in for Play Core's AppUpdateInfo (com.google.android.play:core, left out with Play's in-app update service): what the update check found.
package com.google.android.play.core.appupdate;

/**
 * Offers only five of the library's accessors; staleness days, update priority and byte counts are
 * absent.
 */
public abstract class AppUpdateInfo {
  public AppUpdateInfo() {
  }

  public abstract String packageName();

  public abstract int availableVersionCode();

  public abstract int updateAvailability();

  public abstract int installStatus();

  public abstract boolean isUpdateTypeAllowed(int appUpdateType);
}

// Stand-in for Play Core's InstallState (com.google.android.play:core, left out with Play's in-app update service): the progress of an update install.
package com.google.android.play.core.install;

/**
 * Lacks the library's byte progress accessors.
 */
public abstract class InstallState {
  public InstallState() {
  }

  public abstract int installStatus();

  public abstract int installErrorCode();

  public abstract String packageName();
}

// Stand-in for Play Core's AppUpdateType (com.google.android.play:core, left out with Play's in-app update service).
package com.google.android.play.core.install.model;

public @interface AppUpdateType {
  int FLEXIBLE = 0;
  int IMMEDIATE = 1;
}

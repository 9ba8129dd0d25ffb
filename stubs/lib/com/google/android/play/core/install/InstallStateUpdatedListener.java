// Stand-in for Play Core's InstallStateUpdatedListener (com.google.android.play:core, left out with Play's in-app update service).
package com.google.android.play.core.install;

import com.google.android.play.core.listener.StateUpdatedListener;

public interface InstallStateUpdatedListener extends StateUpdatedListener<InstallState> {
}

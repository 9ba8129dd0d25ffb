// Stand-in for Play Core's OnFailureListener (com.google.android.play:core, left out with Play's in-app update service).
package com.google.android.play.core.tasks;

public interface OnFailureListener {
  void onFailure(Exception e);
}

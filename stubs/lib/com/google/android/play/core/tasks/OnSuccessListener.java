// Stand-in for Play Core's OnSuccessListener (com.google.android.play:core, left out with Play's in-app update service).
package com.google.android.play.core.tasks;

public interface OnSuccessListener<ResultT> {
  void onSuccess(ResultT result);
}

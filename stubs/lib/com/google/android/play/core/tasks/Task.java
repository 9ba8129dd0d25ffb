// Stand-in for Play Core's Task (com.google.android.play:core, left out with Play's in-app update service): the result of a Play Core call and its listeners.
package com.google.android.play.core.tasks;

/**
 * Lacks the library's addOnCompleteListener and its executor and activity overloads.
 */
public abstract class Task<ResultT> {
  public Task() {
  }

  public abstract boolean isComplete();

  public abstract boolean isSuccessful();

  public abstract ResultT getResult();

  public abstract Exception getException();

  public abstract Task<ResultT> addOnSuccessListener(OnSuccessListener<? super ResultT> listener);

  public abstract Task<ResultT> addOnFailureListener(OnFailureListener listener);
}

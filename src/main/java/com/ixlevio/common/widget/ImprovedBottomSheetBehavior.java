/*
 * BottomSheetBehavior that takes one callback through its own two-method interface and wraps it in
 * the library's BottomSheetCallback. The wrapper is kept in registered, so the next
 * setBottomSheetCallback can remove it before adding a new one. Callbacks added directly through
 * addBottomSheetCallback are left alone.
 */
package com.ixlevio.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * Bottom sheet behaviour that reports state changes and slides to a single callback, which a later
 * call replaces.
 */
public class ImprovedBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {

  public interface BottomSheetCallback {

    void onStateChanged(@NonNull View bottomSheet, int newState);

    void onSlide(@NonNull View bottomSheet, float slideOffset);
  }

  /**
   * The wrapper currently added to the behaviour, or null when there is none.
   */
  private BottomSheetBehavior.BottomSheetCallback registered;

  public ImprovedBottomSheetBehavior() {
    super();
  }

  public ImprovedBottomSheetBehavior(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @SuppressWarnings("unchecked")
  public static <V extends View> ImprovedBottomSheetBehavior<V> from(V view) {
    ViewGroup.LayoutParams params = view.getLayoutParams();
    if (!(params instanceof CoordinatorLayout.LayoutParams)) {
      throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
    }
    CoordinatorLayout.Behavior<?> behavior = ((CoordinatorLayout.LayoutParams) params).getBehavior();
    if (!(behavior instanceof ImprovedBottomSheetBehavior)) {
      throw new IllegalArgumentException(
          "The view is not associated with ImprovedBottomSheetBehavior");
    }
    return (ImprovedBottomSheetBehavior<V>) behavior;
  }

  /**
   * Replaces the callback set before; null removes it.
   */
  public void setBottomSheetCallback(final BottomSheetCallback callback) {
    // The old wrapper is removed first, so at most one callback set through this method is
    // attached at any time.
    if (registered != null) {
      removeBottomSheetCallback(registered);
      registered = null;
    }
    if (callback == null) {
      return;
    }
    registered = new BottomSheetBehavior.BottomSheetCallback() {
      @Override
      public void onStateChanged(@NonNull View bottomSheet, int newState) {
        callback.onStateChanged(bottomSheet, newState);
      }

      @Override
      public void onSlide(@NonNull View bottomSheet, float slideOffset) {
        callback.onSlide(bottomSheet, slideOffset);
      }
    };
    addBottomSheetCallback(registered);
  }
}

/*
 * Connects a SwipeRefreshBaseViewHolder to its layout with ButterKnife. The constructor stores the
 * swipe container found in the source view on the holder, and unbind clears that reference.
 */
package com.ixlevio.common.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bharattrackingais.R;

public class SwipeRefreshBaseViewHolder_ViewBinding implements Unbinder {
  private SwipeRefreshBaseViewHolder target;

  @UiThread
  public SwipeRefreshBaseViewHolder_ViewBinding(SwipeRefreshBaseViewHolder target, View source) {
    this.target = target;

    // This is an optional lookup, so a layout without swipeContainer leaves the field null instead
    // of failing. Holder code must allow for null.
    target.swipeContainer = Utils.findOptionalViewAsType(source, R.id.swipeContainer, "field 'swipeContainer'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SwipeRefreshBaseViewHolder target = this.target;
    // Calling unbind a second time throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeContainer = null;
  }
}

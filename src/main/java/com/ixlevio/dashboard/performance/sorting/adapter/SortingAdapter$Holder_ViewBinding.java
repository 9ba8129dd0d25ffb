/*
 * Looks up the row's text view and stores it on the sorting holder; unbind later drops that
 * reference.
 */
package com.ixlevio.dashboard.performance.sorting.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SortingAdapter$Holder_ViewBinding implements Unbinder {
  private SortingAdapter.Holder target;

  public SortingAdapter$Holder_ViewBinding(SortingAdapter.Holder target, View source) {
    this.target = target;

    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
  }

  @Override
  public void unbind() {
    SortingAdapter.Holder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
  }
}

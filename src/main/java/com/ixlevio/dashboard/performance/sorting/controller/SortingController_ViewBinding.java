/*
 * Finds the sort card in the given view and assigns it to the controller, failing at once if the
 * card is absent or is not a CardView. Unbind clears the field and the stored controller, and a
 * second unbind throws.
 */
package com.ixlevio.dashboard.performance.sorting.controller;

import android.view.View;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bharattrackingais.R;

public class SortingController_ViewBinding implements Unbinder {
  private SortingController target;

  public SortingController_ViewBinding(SortingController target, View source) {
    this.target = target;

    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.spinner_sort, "field 'linearLayout'", CardView.class);
  }

  @Override
  public void unbind() {
    SortingController target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearLayout = null;
  }
}

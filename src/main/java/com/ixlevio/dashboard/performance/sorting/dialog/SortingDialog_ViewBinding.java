/*
 * Fills the dialog's two view fields from the inflated dialog layout, failing if either view is
 * missing or of the wrong type. It nulls them on unbind so the fragment no longer holds the views.
 */
package com.ixlevio.dashboard.performance.sorting.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bharattrackingais.R;

/**
 * Binds the list and title.
 */
public class SortingDialog_ViewBinding implements Unbinder {
  private SortingDialog target;

  public SortingDialog_ViewBinding(SortingDialog target, View source) {
    this.target = target;

    target.recyclerView =
        Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    SortingDialog target = this.target;
    // Unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.title = null;
  }
}

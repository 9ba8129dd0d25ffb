/*
 * Binds and clears the RecyclerView of a SelectIconController. The constructor looks up
 * R.id.icon_item in the given view and throws if that view is absent or of another type. unbind
 * nulls the field and may run only once, because a second call throws.
 */
package com.ixlevio.vehicle1.icon.controller;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bharattrackingais.R;

public class SelectIconController_ViewBinding implements Unbinder {
  private SelectIconController target;

  public SelectIconController_ViewBinding(SelectIconController target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.icon_item, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SelectIconController target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.recyclerView = null;
  }
}

/*
 * Binds the confirm Button of a SelectIconFragment from R.id.one_button and throws if that view is
 * missing or is not a Button. unbind clears the field, and a second call throws.
 */
package com.ixlevio.vehicle1.icon.fragment;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bharattrackingais.R;

public class SelectIconFragment_ViewBinding implements Unbinder {
  private SelectIconFragment target;

  public SelectIconFragment_ViewBinding(SelectIconFragment target, View source) {
    this.target = target;

    target.button = Utils.findRequiredViewAsType(source, R.id.one_button, "field 'button'", Button.class);
  }

  @Override
  public void unbind() {
    SelectIconFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.button = null;
  }
}

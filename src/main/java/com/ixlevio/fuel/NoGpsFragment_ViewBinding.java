/*
 * Connects NoGpsFragment's placeholder field to the layout view with that id and fails if it is
 * absent or not a LinearLayout. unbind clears it and throws if called a second time.
 */
package com.ixlevio.fuel;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bharattrackingais.R;

public class NoGpsFragment_ViewBinding implements Unbinder {
  private NoGpsFragment target;

  public NoGpsFragment_ViewBinding(NoGpsFragment target, View source) {
    this.target = target;

    target.placeholder = Utils.findRequiredViewAsType(source, R.id.placeholder, "field 'placeholder'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    NoGpsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.placeholder = null;
  }
}

/*
 * Connects ChooseDocAddModeDialog's camera and gallery fields to the views with matching ids
 * inside the given root view, and clears them again on unbind.
 */
package com.ixlevio.document.dialog;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bharattrackingais.R;

public class ChooseDocAddModeDialog_ViewBinding implements Unbinder {

  private ChooseDocAddModeDialog target;

  public ChooseDocAddModeDialog_ViewBinding(ChooseDocAddModeDialog target, View source) {
    this.target = target;

    // Throws if the id is absent from source or the view is not a LinearLayout, naming the field
    // in the message.
    target.camera = Utils.findRequiredViewAsType(source, R.id.camera, "field 'camera'", LinearLayout.class);
    target.gallery = Utils.findRequiredViewAsType(source, R.id.gallery, "field 'gallery'", LinearLayout.class);
  }

  @Override public void unbind() {
    ChooseDocAddModeDialog target = this.target;
    // A second unbind fails here, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.camera = null;
    target.gallery = null;
  }
}

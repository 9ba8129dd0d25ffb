/*
 * Finds each driver bar view by id inside a source view and stores it in the matching
 * DriverController field, then clears those fields again on unbind.
 */
package com.ixlevio.vehicle1.location.controller;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bharattrackingais.R;

public class DriverController_ViewBinding implements Unbinder {
  private DriverController target;

  /**
   * findRequiredViewAsType throws when the id is missing or the view has another type, and the
   * quoted field text names the field in that error.
   */
  public DriverController_ViewBinding(DriverController target, View source) {
    this.target = target;

    target.withoutDriverLayout = Utils.findRequiredViewAsType(source, R.id.without_driver, "field 'withoutDriverLayout'", LinearLayout.class);
    target.withDriverLayout = Utils.findRequiredViewAsType(source, R.id.with_driver, "field 'withDriverLayout'", LinearLayout.class);
    target.driverName = Utils.findRequiredViewAsType(source, R.id.driver_name, "field 'driverName'", TextView.class);
    target.changeDriverLayout = Utils.findRequiredViewAsType(source, R.id.change_driver, "field 'changeDriverLayout'", LinearLayout.class);
    target.callDriverLayout = Utils.findRequiredViewAsType(source, R.id.call_driver, "field 'callDriverLayout'", LinearLayout.class);
    target.callText = Utils.findRequiredViewAsType(source, R.id.call_text, "field 'callText'", TextView.class);
    target.nameBox = Utils.findRequiredViewAsType(source, R.id.name_box, "field 'nameBox'", LinearLayout.class);
    target.driverBar = Utils.findRequiredViewAsType(source, R.id.driver_bar, "field 'driverBar'", RelativeLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar_for_driver, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    DriverController target = this.target;
    // Unbinding works once; a second call fails here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first lets a repeated call be detected, and nulling the fields stops the
    // controller holding on to the views.
    this.target = null;

    target.withoutDriverLayout = null;
    target.withDriverLayout = null;
    target.driverName = null;
    target.changeDriverLayout = null;
    target.callDriverLayout = null;
    target.callText = null;
    target.nameBox = null;
    target.driverBar = null;
    target.progressBar = null;
  }
}

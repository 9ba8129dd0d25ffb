/*
 * Looks up the activity's coordinator layout by id into its coordinatorLayout field, and unbind()
 * sets it back to null, throwing IllegalStateException if called a second time.
 */
package com.ixlevio.landing.landingdashboard;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bharattrackingais.R;

public class LandingActivity_ViewBinding implements Unbinder {
  private LandingActivity target;

  public LandingActivity_ViewBinding(LandingActivity target, View source) {
    this.target = target;

    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.parent_landing_activity_layout, "field 'coordinatorLayout'", CoordinatorLayout.class);
  }

  @Override
  public void unbind() {
    LandingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.coordinatorLayout = null;
  }
}

/*
 * Finds the holder's five views in source by id, checks each one's type and stores it in the
 * matching field; unbind() sets those fields to null and can succeed only once.
 */
package com.ixlevio.landing.landingdashboard;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bharattrackingais.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.ixlevio.common.widget.NonSwipableViewPager;

public class LandingActivityViewHolder_ViewBinding implements Unbinder {
  private LandingActivityViewHolder target;

  public LandingActivityViewHolder_ViewBinding(LandingActivityViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, and the
    // quoted field name appears in that error.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", NonSwipableViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeContainer, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mapFab = Utils.findRequiredViewAsType(source, R.id.map_open, "field 'mapFab'", FloatingActionButton.class);
    target.fabRequestFastag = Utils.findRequiredViewAsType(source, R.id.fab_request_fastag, "field 'fabRequestFastag'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    LandingActivityViewHolder target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of nulling fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tabLayout = null;
    target.swipeRefreshLayout = null;
    target.mapFab = null;
    target.fabRequestFastag = null;
  }
}

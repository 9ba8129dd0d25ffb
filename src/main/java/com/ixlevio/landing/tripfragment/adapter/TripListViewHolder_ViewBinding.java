/*
 * Connects TripListViewHolder's five TextView fields to views found by id under source, and nulls
 * them in unbind. unbind may run only once per binding: target is cleared first, so a second call
 * throws IllegalStateException.
 */
package com.ixlevio.landing.tripfragment.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bharattrackingais.R;

public class TripListViewHolder_ViewBinding implements Unbinder {
  private TripListViewHolder target;

  public TripListViewHolder_ViewBinding(TripListViewHolder target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type makes this throw, with the quoted text identifying
    // the field.
    target.expenditure = Utils.findRequiredViewAsType(source, R.id.expenditure, "field 'expenditure'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.startPoint = Utils.findRequiredViewAsType(source, R.id.start_point, "field 'startPoint'", TextView.class);
    target.endPoint = Utils.findRequiredViewAsType(source, R.id.end_point, "field 'endPoint'", TextView.class);
    target.budget = Utils.findRequiredViewAsType(source, R.id.budget, "field 'budget'", TextView.class);
  }

  @Override public void unbind() {
    TripListViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target here is what makes any later unbind call fail.
    this.target = null;

    target.expenditure = null;
    target.name = null;
    target.startPoint = null;
    target.endPoint = null;
    target.budget = null;
  }
}

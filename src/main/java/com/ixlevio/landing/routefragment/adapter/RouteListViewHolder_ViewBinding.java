/*
 * Connects RouteListViewHolder's five TextView fields to views found by id under source, and
 * clears them again in unbind. Construction binds and unbind releases; unbind works once, and a
 * second call throws IllegalStateException because target is nulled on the first.
 */
package com.ixlevio.landing.routefragment.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bharattrackingais.R;

public class RouteListViewHolder_ViewBinding implements Unbinder {
  private RouteListViewHolder target;

  public RouteListViewHolder_ViewBinding(RouteListViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.expenditure = Utils.findRequiredViewAsType(source, R.id.expenditure, "field 'expenditure'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.startPoint = Utils.findRequiredViewAsType(source, R.id.start_point, "field 'startPoint'", TextView.class);
    target.endPoint = Utils.findRequiredViewAsType(source, R.id.end_point, "field 'endPoint'", TextView.class);
    target.budget = Utils.findRequiredViewAsType(source, R.id.budget, "field 'budget'", TextView.class);
  }

  @Override public void unbind() {
    RouteListViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the fields is what makes any repeated unbind fail.
    this.target = null;

    target.expenditure = null;
    target.name = null;
    target.startPoint = null;
    target.endPoint = null;
    target.budget = null;
  }
}

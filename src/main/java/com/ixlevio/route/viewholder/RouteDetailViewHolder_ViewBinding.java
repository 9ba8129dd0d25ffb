/*
 * Binds the views of a RouteDetailViewHolder after its parent binding has run: a total TextView,
 * four text views, three edit texts and three buttons, each looked up by id in the source view.
 * unbind clears these fields before delegating to the parent, and it can run only once.
 */
package com.ixlevio.route.viewholder;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.bharattrackingais.R;
import com.ixlevio.common.widget.SwipeRefreshBaseViewHolder_ViewBinding;

public class RouteDetailViewHolder_ViewBinding extends SwipeRefreshBaseViewHolder_ViewBinding {
  private RouteDetailViewHolder target;

  public RouteDetailViewHolder_ViewBinding(RouteDetailViewHolder target, View source) {
    // The parent binds the base holder's views first, so this class only adds the route-specific
    // fields.
    super(target, source);

    this.target = target;

    target.totalAmount = Utils.findRequiredViewAsType(source, R.id.total, "field \'totalAmount\'", TextView.class);
    // Each lookup throws if the id is missing or the view has the wrong type. The list keeps the
    // order name, start point, end point, trip count, so any code that indexes into it depends on
    // this order.
    target.textViews = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.name, "field \'textViews\'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.start_point, "field \'textViews\'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.end_point, "field \'textViews\'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.trip_count, "field \'textViews\'", TextView.class));
    // Edit texts and buttons line up by position, fuel, maintenance and food in both lists, so
    // index 1 of each refers to maintenance.
    target.editTextList = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.fuel, "field \'editTextList\'", EditText.class),
        Utils.findRequiredViewAsType(source, R.id.maintenance, "field \'editTextList\'", EditText.class),
        Utils.findRequiredViewAsType(source, R.id.food, "field \'editTextList\'", EditText.class));
    target.buttonList = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.fuel_button, "field \'buttonList\'", Button.class),
        Utils.findRequiredViewAsType(source, R.id.maintenance_button, "field \'buttonList\'", Button.class),
        Utils.findRequiredViewAsType(source, R.id.food_button, "field \'buttonList\'", Button.class));
  }

  @Override
  public void unbind() {
    RouteDetailViewHolder target = this.target;
    // Clearing target marks the binding as used, so a second unbind throws instead of nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.totalAmount = null;
    target.textViews = null;
    target.editTextList = null;
    target.buttonList = null;

    // Runs after the subclass fields are cleared, so the parent clears its own bindings last.
    super.unbind();
  }
}

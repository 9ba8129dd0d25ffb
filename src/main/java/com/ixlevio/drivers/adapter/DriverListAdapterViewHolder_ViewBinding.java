/*
 * Looks up the four views of a driver list row by id and stores them in the holder's fields;
 * unbind clears those fields so the holder no longer keeps the views.
 */
package com.ixlevio.drivers.adapter;

import android.view.View;
import android.widget.TextView;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bharattrackingais.R;

public final class DriverListAdapterViewHolder_ViewBinding implements Unbinder {
  private DriverListAdapterViewHolder target;

  public DriverListAdapterViewHolder_ViewBinding(DriverListAdapterViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the row layout lacks the id or the view is of another type,
    // naming the field in its message.
    target.driverName = Utils.findRequiredViewAsType(source, R.id.driver_name, "field 'driverName'", TextView.class);
    target.driverNumber = Utils.findRequiredViewAsType(source, R.id.driver_number, "field 'driverNumber'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'cardView'", CardView.class);
  }

  @Override
  public void unbind() {
    DriverListAdapterViewHolder target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.driverName = null;
    target.driverNumber = null;
    target.status = null;
    target.cardView = null;
  }
}

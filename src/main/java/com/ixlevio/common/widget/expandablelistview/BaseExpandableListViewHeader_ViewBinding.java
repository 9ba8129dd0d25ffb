/*
 * Looks up the date and duration text views of a BaseExpandableListViewHeader from its row view
 * with ButterKnife. unbind drops those references again.
 */
package com.ixlevio.common.widget.expandablelistview;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bharattrackingais.R;

public class BaseExpandableListViewHeader_ViewBinding implements Unbinder {
  private BaseExpandableListViewHeader target;

  @UiThread
  public BaseExpandableListViewHeader_ViewBinding(BaseExpandableListViewHeader target, View source) {
    this.target = target;

    // These lookups are required: if either id is missing from the row layout, construction fails
    // with an IllegalStateException naming the field.
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.duration = Utils.findRequiredViewAsType(source, R.id.duration, "field 'duration'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseExpandableListViewHeader target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.date = null;
    target.duration = null;
  }
}

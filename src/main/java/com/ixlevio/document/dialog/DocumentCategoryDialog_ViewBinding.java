/*
 * Connects DocumentCategoryDialog's name field and its cancel and add button views to views looked
 * up by id in the given root, and nulls all five fields on unbind so the dialog holds no view
 * references afterwards.
 */
package com.ixlevio.document.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bharattrackingais.R;

public class DocumentCategoryDialog_ViewBinding implements Unbinder {

  private DocumentCategoryDialog target;

  public DocumentCategoryDialog_ViewBinding(DocumentCategoryDialog target, View view) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so the layout must
    // provide all five ids.
    target.categoryName = Utils.findRequiredViewAsType(view, R.id.category_name, "field 'categoryName'", EditText.class);
    target.cancelButtonTv = Utils.findRequiredViewAsType(view, R.id.button_cancel_tv, "field 'cancelButtonTv'", TextView.class);
    target.cancelButtonLayout =
        Utils.findRequiredViewAsType(view, R.id.button_cancel_ll, "field 'cancelButtonLayout'", LinearLayout.class);
    target.addMoneyButtonTv =
        Utils.findRequiredViewAsType(view, R.id.button_add_money_tv, "field 'addMoneyButtonTv'", TextView.class);
    target.addMoneyButtonLL =
        Utils.findRequiredViewAsType(view, R.id.button_add_money_ll, "field 'addMoneyButtonLL'", LinearLayout.class);
  }

  @Override public void unbind() {
    DocumentCategoryDialog target = this.target;
    // Unbinding twice throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.categoryName = null;
    target.cancelButtonTv = null;
    target.cancelButtonLayout = null;
    target.addMoneyButtonTv = null;
    target.addMoneyButtonLL = null;
  }
}

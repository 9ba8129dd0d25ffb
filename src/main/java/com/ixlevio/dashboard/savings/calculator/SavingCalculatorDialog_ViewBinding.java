/*
 * Looks up the calculator sheet's seven views in the given root and stores them on the dialog,
 * then clears all seven on unbind. Each lookup fails immediately if its view is missing, and the
 * typed lookups also fail if the view has another class.
 */
package com.ixlevio.dashboard.savings.calculator;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bharattrackingais.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class SavingCalculatorDialog_ViewBinding implements Unbinder {
  private SavingCalculatorDialog target;

  public SavingCalculatorDialog_ViewBinding(SavingCalculatorDialog target, View source) {
    this.target = target;

    target.principle = Utils.findRequiredViewAsType(source, R.id.amount, "field 'principle'", EditText.class);
    target.resultLayout = Utils.findRequiredViewAsType(source, R.id.result, "field 'resultLayout'", ConstraintLayout.class);
    target.calculateDiscount = Utils.findRequiredViewAsType(source, R.id.fab_cal_discount, "field 'calculateDiscount'", FloatingActionButton.class);
    target.inputLayout = Utils.findRequiredViewAsType(source, R.id.input_layout, "field 'inputLayout'", ConstraintLayout.class);
    target.recalculate = Utils.findRequiredViewAsType(source, R.id.recalculate, "field 'recalculate'", TextView.class);
    target.resultAmount = Utils.findRequiredViewAsType(source, R.id.result_amount, "field 'resultAmount'", TextView.class);
    // Only this field is fetched as a plain View, so any view class under that id is accepted.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
  }

  @Override
  public void unbind() {
    SavingCalculatorDialog target = this.target;
    // The target is cleared before the fields, and a second unbind finds it null and throws, so
    // the release happens once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.principle = null;
    target.resultLayout = null;
    target.calculateDiscount = null;
    target.inputLayout = null;
    target.recalculate = null;
    target.resultAmount = null;
    target.view = null;
  }
}

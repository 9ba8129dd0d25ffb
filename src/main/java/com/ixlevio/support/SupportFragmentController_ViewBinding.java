/*
 * Looks up the support form's views in the source view and stores them on a
 * SupportFragmentController: two text inputs, a submit button, a call button and a vehicle number
 * autocomplete. Each lookup throws if the id is absent or the view has another type. unbind nulls
 * all five fields and may run only once.
 */
package com.ixlevio.support;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bharattrackingais.R;
import com.google.android.material.textfield.TextInputEditText;
import com.ixlevio.common.widget.InstantAutoComplete;

public final class SupportFragmentController_ViewBinding implements Unbinder {
  private SupportFragmentController target;

  public SupportFragmentController_ViewBinding(SupportFragmentController target, View source) {
    this.target = target;

    target.whatText = Utils.findRequiredViewAsType(source, R.id.what_text, "field 'whatText'", TextInputEditText.class);
    target.whereText = Utils.findRequiredViewAsType(source, R.id.where_text, "field 'whereText'", TextInputEditText.class);
    // Field names and ids differ here: submitButton comes from single_button and callUsButton from
    // button_white, so changing those layout ids means changing these lines.
    target.submitButton = Utils.findRequiredViewAsType(source, R.id.single_button, "field 'submitButton'", AppCompatButton.class);
    target.callUsButton = Utils.findRequiredViewAsType(source, R.id.button_white, "field 'callUsButton'", AppCompatButton.class);
    // The vehicle number field is bound from the generic input_txt id and must be an
    // InstantAutoComplete.
    target.vehicleNumberAutoComplete = Utils.findRequiredViewAsType(source, R.id.input_txt, "field 'vehicleNumberAutoComplete'", InstantAutoComplete.class);
  }

  @Override
  public void unbind() {
    SupportFragmentController target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.whatText = null;
    target.whereText = null;
    target.submitButton = null;
    target.callUsButton = null;
    target.vehicleNumberAutoComplete = null;
  }
}

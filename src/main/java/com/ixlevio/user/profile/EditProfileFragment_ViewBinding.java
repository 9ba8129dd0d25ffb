/*
 * Binds the edit-profile widgets to EditProfileFragment's fields through ButterKnife and nulls
 * them on unbind. Each lookup fails if the id is missing or the view's class differs.
 */
package com.ixlevio.user.profile;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bharattrackingais.R;

public final class EditProfileFragment_ViewBinding implements Unbinder {
  private EditProfileFragment target;

  public EditProfileFragment_ViewBinding(EditProfileFragment target, View source) {
    this.target = target;

    // name and userEmail are bound as EditTexts; companyName and loginId are plain TextViews.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    target.companyName = Utils.findRequiredViewAsType(source, R.id.company_name, "field 'companyName'", TextView.class);
    target.loginId = Utils.findRequiredViewAsType(source, R.id.login_id, "field 'loginId'", TextView.class);
    target.userEmail = Utils.findRequiredViewAsType(source, R.id.user_email, "field 'userEmail'", EditText.class);
    // The save button is found under single_button, so the layout must keep that id.
    target.saveButton = Utils.findRequiredViewAsType(source, R.id.single_button, "field 'saveButton'", AppCompatButton.class);
  }

  @Override
  public void unbind() {
    EditProfileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Unbinding twice throws.
    this.target = null;

    target.name = null;
    target.companyName = null;
    target.loginId = null;
    target.userEmail = null;
    target.saveButton = null;
  }
}

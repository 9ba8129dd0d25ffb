/*
 * Binds NumberLoginFragment's language LinearLayout through ButterKnife and nulls it on unbind.
 * The lookup fails if language_layout is missing or is not a LinearLayout.
 */
package com.ixlevio.user.login;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bharattrackingais.R;

public final class NumberLoginFragment_ViewBinding implements Unbinder {
  private NumberLoginFragment target;

  public NumberLoginFragment_ViewBinding(NumberLoginFragment target, View source) {
    this.target = target;

    target.languageLayout = Utils.findRequiredViewAsType(source, R.id.language_layout, "field 'languageLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    NumberLoginFragment target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.languageLayout = null;
  }
}

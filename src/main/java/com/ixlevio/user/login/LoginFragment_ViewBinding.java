/*
 * Binds the login screen's widgets to LoginFragment's fields through ButterKnife. Each lookup
 * checks that the id exists and has the stated class. Every field is nulled on unbind, so the
 * fragment holds no views afterwards, and unbinding twice throws.
 */
package com.ixlevio.user.login;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bharattrackingais.R;

public final class LoginFragment_ViewBinding implements Unbinder {
  private LoginFragment target;

  public LoginFragment_ViewBinding(LoginFragment target, View source) {
    this.target = target;

    target.actionCall = Utils.findRequiredViewAsType(source, R.id.action_call, "field 'actionCall'", TextView.class);
    target.actionEmail = Utils.findRequiredViewAsType(source, R.id.action_email, "field 'actionEmail'", TextView.class);
    target.forgotPassword = Utils.findRequiredViewAsType(source, R.id.forgot_password, "field 'forgotPassword'", AppCompatTextView.class);
    // Several fields differ from their ids: imageShowPass is img_show_password, openMobileLogin is
    // open_mobile_number, tvEmailValue is action_email_value, and tvNumberValue is
    // action_call_value.
    target.imageShowPass = Utils.findRequiredViewAsType(source, R.id.img_show_password, "field 'imageShowPass'", ImageView.class);
    target.login = Utils.findRequiredViewAsType(source, R.id.login, "field 'login'", Button.class);
    target.openMobileLogin = Utils.findRequiredViewAsType(source, R.id.open_mobile_number, "field 'openMobileLogin'", TextView.class);
    // username and password are cast to AppCompatEditText, so the layout must use that class or a
    // subclass.
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", AppCompatEditText.class);
    // showPassword is bound as a RelativeLayout and imageShowPass as an ImageView. A layout change
    // that alters either class makes binding fail.
    target.showPassword = Utils.findRequiredViewAsType(source, R.id.show_password, "field 'showPassword'", RelativeLayout.class);
    target.tvEmailValue = Utils.findRequiredViewAsType(source, R.id.action_email_value, "field 'tvEmailValue'", TextView.class);
    target.tvNumberValue = Utils.findRequiredViewAsType(source, R.id.action_call_value, "field 'tvNumberValue'", TextView.class);
    target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", AppCompatEditText.class);
  }

  @Override
  public void unbind() {
    LoginFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionCall = null;
    target.actionEmail = null;
    target.forgotPassword = null;
    target.imageShowPass = null;
    target.login = null;
    target.openMobileLogin = null;
    target.password = null;
    target.showPassword = null;
    target.tvEmailValue = null;
    target.tvNumberValue = null;
    target.username = null;
  }
}

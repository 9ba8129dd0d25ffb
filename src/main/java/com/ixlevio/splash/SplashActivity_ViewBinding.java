/*
 * Binds the splash image and the internet bar container of a SplashActivity from the given source
 * view, and clears both in unbind.
 */
package com.ixlevio.splash;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bharattrackingais.R;

public final class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    target.splashImage = Utils.findRequiredViewAsType(source, R.id.splash_image, "field 'splashImage'", ImageView.class);
    // Bound as a plain View with no type check, so any view type under that id is accepted.
    target.internetBar = Utils.findRequiredView(source, R.id.internet_bar_parent, "field 'internetBar'");
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    // A second unbind throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.splashImage = null;
    target.internetBar = null;
  }
}

/*
 * A Butterknife binder that fills BaseOfferFragment's callUs and banner fields from a root view in
 * its constructor and clears them again in unbind.
 */
package com.ixlevio.landing.dashboard.controller.offercard;

import android.view.View;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bharattrackingais.R;

/*
 * Butterknife binding for the views of BaseOfferFragment.
 */
public class BaseOfferFragment_ViewBinding implements Unbinder {
  private BaseOfferFragment target;

  public BaseOfferFragment_ViewBinding(BaseOfferFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the ID is missing or the view is not a CardView.
    target.callUs = Utils.findRequiredViewAsType(source, R.id.button_call_us, "field 'callUs'", CardView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'banner'", CardView.class);
  }

  @Override
  public void unbind() {
    BaseOfferFragment target = this.target;
    // A second unbind throws, because the first call sets target to null before clearing the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.callUs = null;
    target.banner = null;
  }
}

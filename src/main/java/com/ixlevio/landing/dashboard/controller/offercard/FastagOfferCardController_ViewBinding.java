/*
 * A Butterknife binder that sets FastagOfferCardController's offerCard to the card_view CardView
 * of the root view, and sets it back to null on unbind.
 */
package com.ixlevio.landing.dashboard.controller.offercard;

import android.view.View;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bharattrackingais.R;

/*
 * Butterknife binding for the views of FastagOfferCardController.
 */
public class FastagOfferCardController_ViewBinding implements Unbinder {
  private FastagOfferCardController target;

  public FastagOfferCardController_ViewBinding(FastagOfferCardController target, View source) {
    this.target = target;

    target.offerCard = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'offerCard'", CardView.class);
  }

  @Override
  public void unbind() {
    FastagOfferCardController target = this.target;
    // Unbinding twice throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.offerCard = null;
  }
}

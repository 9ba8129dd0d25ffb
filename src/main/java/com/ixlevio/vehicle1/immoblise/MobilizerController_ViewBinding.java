/*
 * Looks up the message bar, the message text and the lock switch of a MobilizerController by id.
 * Each view must exist with the declared type, or the lookup throws. unbind nulls all three fields
 * and can run only once; MobilizerController.release calls it before unregistering from EventBus.
 */
package com.ixlevio.vehicle1.immoblise;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bharattrackingais.R;

public class MobilizerController_ViewBinding implements Unbinder {
  private MobilizerController target;

  public MobilizerController_ViewBinding(MobilizerController target, View source) {
    this.target = target;

    target.messageBar = Utils.findRequiredViewAsType(source, R.id.mobilizer_message_bar, "field 'messageBar'", LinearLayout.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", TextView.class);
    target.switchMobility = Utils.findRequiredViewAsType(source, R.id.switch_mobility, "field 'switchMobility'", SwitchCompat.class);
  }

  @Override
  public void unbind() {
    MobilizerController target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.messageBar = null;
    target.message = null;
    target.switchMobility = null;
  }
}

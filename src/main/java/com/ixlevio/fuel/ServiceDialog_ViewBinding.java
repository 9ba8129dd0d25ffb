/*
 * ButterKnife binding for ServiceDialog. The constructor finds eleven views in the inflated dialog
 * layout and assigns them to the dialog's fields, and unbind sets them back to null. Every lookup
 * is required, so a missing id fails at binding time.
 */
package com.ixlevio.fuel;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ServiceDialog_ViewBinding implements Unbinder {
  private ServiceDialog target;

  public ServiceDialog_ViewBinding(ServiceDialog target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tvSubTitle1 = Utils.findRequiredViewAsType(source, com.bharattrackingais.R.id.sub_title_1, "field 'tvSubTitle1'", TextView.class);
    target.tvSubtitle2 = Utils.findRequiredViewAsType(source, com.bharattrackingais.R.id.sub_title_2, "field 'tvSubtitle2'", TextView.class);
    target.serviceImageView = Utils.findRequiredViewAsType(source, com.bharattrackingais.R.id.service_image, "field 'serviceImageView'", ImageView.class);
    target.requestStatusView = Utils.findRequiredViewAsType(source, com.bharattrackingais.R.id.req_status, "field 'requestStatusView'", TextView.class);
    target.action1 = Utils.findRequiredViewAsType(source, com.bharattrackingais.R.id.action_1, "field 'action1'", TextView.class);
    target.action2 = Utils.findRequiredViewAsType(source, com.bharattrackingais.R.id.action_2, "field 'action2'", TextView.class);
    target.close = Utils.findRequiredViewAsType(source, com.bharattrackingais.R.id.img_close, "field 'close'", ImageView.class);
    target.poweredBy = Utils.findRequiredViewAsType(source, com.bharattrackingais.R.id.powered_by, "field 'poweredBy'", TextView.class);
    target.logo = Utils.findRequiredViewAsType(source, com.bharattrackingais.R.id.logo, "field 'logo'", ImageView.class);
    // view3 is bound as a plain View with findRequiredView, so any view type is accepted for it.
    target.view = Utils.findRequiredView(source, com.bharattrackingais.R.id.view3, "field 'view'");
  }

  @Override
  public void unbind() {
    ServiceDialog target = this.target;
    // Each binding can be cleared once. A repeat call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.tvSubTitle1 = null;
    target.tvSubtitle2 = null;
    target.serviceImageView = null;
    target.requestStatusView = null;
    target.action1 = null;
    target.action2 = null;
    target.close = null;
    target.poweredBy = null;
    target.logo = null;
    target.view = null;
  }
}

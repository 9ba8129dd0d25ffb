/*
 * Binds the three views of a FeaturesInfoAdapter row: the feature name and the two availability
 * icons. The constructor fills the holder's fields by id and type and fails when one is absent or
 * of another class. unbind nulls them and throws if called a second time.
 */
package com.ixlevio.fuel;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bharattrackingais.R;

public class FeaturesInfoAdapter$FeaturesInfoViewHolder_ViewBinding implements Unbinder {
  private FeaturesInfoAdapter.FeaturesInfoViewHolder target;

  public FeaturesInfoAdapter$FeaturesInfoViewHolder_ViewBinding(
      FeaturesInfoAdapter.FeaturesInfoViewHolder target, View source) {
    this.target = target;

    target.featureName = Utils.findRequiredViewAsType(source, R.id.tv_feature, "field 'featureName'", TextView.class);
    target.imgIxlevioAvailable = Utils.findRequiredViewAsType(source, R.id.img_ixlevio_available, "field 'imgIxlevioAvailable'", ImageView.class);
    target.imgOthersAvailable = Utils.findRequiredViewAsType(source, R.id.img_others_available, "field 'imgOthersAvailable'", ImageView.class);
  }

  @Override
  public void unbind() {
    FeaturesInfoAdapter.FeaturesInfoViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.featureName = null;
    target.imgIxlevioAvailable = null;
    target.imgOthersAvailable = null;
  }
}

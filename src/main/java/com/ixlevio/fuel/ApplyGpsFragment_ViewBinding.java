/*
 * Generated ButterKnife binding for ApplyGpsFragment: the constructor looks up the four views by
 * id and assigns them to the fragment's fields, and unbind clears them.
 */
package com.ixlevio.fuel;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bharattrackingais.R;

public class ApplyGpsFragment_ViewBinding implements Unbinder {
  private ApplyGpsFragment target;

  public ApplyGpsFragment_ViewBinding(ApplyGpsFragment target, View source) {
    this.target = target;

    target.etQuantity = Utils.findRequiredViewAsType(source, R.id.et_quantity, "field 'etQuantity'", AppCompatEditText.class);
    target.buttonApply = Utils.findRequiredViewAsType(source, R.id.button_apply, "field 'buttonApply'", Button.class);
    target.rvFeatures = Utils.findRequiredViewAsType(source, R.id.rv_features, "field 'rvFeatures'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    ApplyGpsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etQuantity = null;
    target.buttonApply = null;
    target.rvFeatures = null;
    target.progressBar = null;
  }
}

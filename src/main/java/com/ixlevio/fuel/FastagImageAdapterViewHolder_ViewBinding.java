/*
 * Connects FastagImageAdapterViewHolder's four view fields to the row's views by id and type, and
 * clears them in unbind. unbind drops the holder reference first, so a repeated call throws
 * instead of clearing twice.
 */
package com.ixlevio.fuel;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bharattrackingais.R;

public class FastagImageAdapterViewHolder_ViewBinding implements Unbinder {
  private FastagImageAdapterViewHolder target;

  public FastagImageAdapterViewHolder_ViewBinding(FastagImageAdapterViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the source view or belongs to another view
    // class, naming the field in the message.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.document_display_image, "field 'imageView'", ImageView.class);
    target.cancel_button = Utils.findRequiredViewAsType(source, R.id.cancel_button, "field 'cancel_button'", LinearLayout.class);
    target.imageTypeLl = Utils.findRequiredViewAsType(source, R.id.image_type, "field 'imageTypeLl'", LinearLayout.class);
    target.fileNameTv = Utils.findRequiredViewAsType(source, R.id.file_name_tv, "field 'fileNameTv'", TextView.class);
  }

  @Override
  public void unbind() {
    FastagImageAdapterViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.cancel_button = null;
    target.imageTypeLl = null;
    target.fileNameTv = null;
  }
}

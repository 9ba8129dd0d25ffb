/*
 * Shows a document image as a small thumbnail in a list row. bindImage takes the bitmap from a
 * BitmapViewType, draws a reduced copy into the image view, and hides the file name and image type
 * views.
 */
package com.ixlevio.fuel;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

public class FastagImageAdapterViewHolder extends RecyclerView.ViewHolder {
    @BindView(com.bharattrackingais.R.id.document_display_image)
    ImageView imageView;

    @BindView(com.bharattrackingais.R.id.cancel_button)
    LinearLayout cancel_button;
    @BindView(com.bharattrackingais.R.id.image_type)
    LinearLayout imageTypeLl;

    @BindView(com.bharattrackingais.R.id.file_name_tv)
    TextView fileNameTv;

    public FastagImageAdapterViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bindImage(final BitmapViewType bitmapView, final int position) {
        // The bitmap must be non-null, since its size is read to size the thumbnail. For example,
        // 1200 by 800 yields 300 by 200, and integer division drops remainders, so a width of 1203
        // also gives 300.
        Bitmap bitmap = bitmapView.getBitmap();
        // Show a quarter-size thumbnail of the image
        Bitmap thumbImage = ThumbnailUtils.extractThumbnail(bitmapView.getBitmap(),
                bitmap.getWidth() / 4,
                bitmap.getHeight() / 4);
        imageView.setImageBitmap(thumbImage);
        fileNameTv.setVisibility(View.GONE);
        imageTypeLl.setVisibility(View.GONE);
    }
}

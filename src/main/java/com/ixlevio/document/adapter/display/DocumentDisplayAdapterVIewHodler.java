package com.ixlevio.document.adapter.display;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bharattrackingais.R;
import com.bumptech.glide.Glide;
import com.ixlevio.document.model.Document;

/**
 * One image of a shown document; its cross removes it.
 */
public class DocumentDisplayAdapterVIewHodler extends RecyclerView.ViewHolder {

    private final ImageView imageView;
    private final View removeButton;

    public DocumentDisplayAdapterVIewHodler(View itemView) {
        super(itemView);
        imageView = itemView.findViewById(R.id.document_display_image);
        removeButton = itemView.findViewById(R.id.cancel_button);
    }

    public void bind(Document.Attachment attachment, View.OnClickListener onRemove) {
        Glide.with(itemView.getContext()).load(attachment.getUrl()).into(imageView);
        removeButton.setOnClickListener(onRemove);
    }
}

/*
 * bind records the paged id and makes the row visible, whatever visibility a recycled holder was
 * left with.
 */
package com.ixlevio.core.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The "loading more" row at the end of a paged list; it carries the id of what is being paged.
 */
public class ProgressViewHolder extends RecyclerView.ViewHolder {

    private Long pagedId;

    public ProgressViewHolder(View itemView) {
        super(itemView);
    }

    public void bind(Long pagedId) {
        this.pagedId = pagedId;
        itemView.setVisibility(View.VISIBLE);
    }
}

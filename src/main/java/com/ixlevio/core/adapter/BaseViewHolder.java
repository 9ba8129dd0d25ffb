package com.ixlevio.core.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

/**
 * A row holder bound to one item of type T. Binds its annotated views and click listeners when
 * built.
 */
public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        bindClickListener();
    }

    public void bind(T item) {
    }

    public void bindClickListener() {
    }

    public void unbind() {
    }

    /**
     * Called by the adapter when the row leaves the screen to be reused.
     */
    public void onViewRecycled() {
    }
}

/*
 * RecyclerView adapter for a list of picked document images followed by one add-photo placeholder.
 * Items of view type 1 are bound as BitmapViewType images, and a cancel button removes them. The
 * type 2 item appended by the constructor opens ImagePickerDialog on the given FragmentManager
 * until three images are present. The adapter reads and changes the very list passed in.
 */
package com.ixlevio.fuel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bharattrackingais.R;
import com.ixlevio.utils.ToastUtils;

import java.util.List;

public class DocumentImageAdapter extends RecyclerView.Adapter {

    private List<ViewTypeProvider> items;
    private FragmentManager fragmentManager;

    public DocumentImageAdapter(List<ViewTypeProvider> items,
                                FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        this.items = items;
        // Appends the placeholder to the caller's list, so that list grows by one and ends with
        // the placeholder.
        items.add(new ViewTypeProvider() {
            @Override
            public int getViewType() {
                return 2;
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewTypeProvider item = items.get(position);
        // The position is stored on the cancel button so that the shared cancelClickListener knows
        // which item to remove; rows without that view skip this step.
        View cancelView =  holder.itemView.findViewById(R.id.cancel_button);
        if(cancelView != null){
            cancelView.setTag(position);
        }
        // Type 1 rows were created as FastagImageAdapterViewHolder in onCreateViewHolder, and type
        // 1 items must be BitmapViewType, for both casts to hold.
        if (item.getViewType() == 1) {
            ((FastagImageAdapterViewHolder) holder).bindImage((BitmapViewType) item, position);
        }
    }

    /**
     * One listener is shared by all image rows; it reads the item position from the tag set in
     * onBindViewHolder.
     */
    private View.OnClickListener cancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (int)v.getTag();
            items.remove(position);
            // A full refresh rebinds every row, so the rows after a removed item get new tags. For
            // example, removing position 0 of three images moves the old position 1 to tag 0.
            notifyDataSetChanged();
        }
    };

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_document_display_list, parent, false);
            itemView.findViewById(R.id.cancel_button).setOnClickListener(cancelClickListener);
            return new FastagImageAdapterViewHolder(itemView);
        }

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rc_photo_place_holder, parent, false);
        view.setOnClickListener(clickedView -> {
            // The count includes the placeholder: with 3 images there are 4 items, so the toast
            // shows instead of the picker.
            if (getItemCount() < 4)
                ImagePickerDialog.newInstance().show(fragmentManager, "image_picker_dialog");
            else ToastUtils.showToastResource(R.string.unable_to_upload_more_than_3_images);
        });
        // RecyclerView.ViewHolder is abstract, so the placeholder row needs an anonymous subclass.
        return new RecyclerView.ViewHolder(view) {
            @Override
            public String toString() {
                return super.toString();
            }
        };
    }
}

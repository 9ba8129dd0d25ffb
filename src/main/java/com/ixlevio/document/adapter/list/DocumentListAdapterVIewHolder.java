package com.ixlevio.document.adapter.list;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bharattrackingais.R;
import com.ixlevio.document.activity.DocumentDisplayActivity;
import com.ixlevio.document.activity.DocumentOperationsActivity;
import com.ixlevio.document.model.Document;
import com.ixlevio.utils.TimeConstants;

/**
 * One document of a category: its number and expiry. Tapping it opens the document; the empty
 * entry of a category opens the form for a new document of that category.
 */
public class DocumentListAdapterVIewHolder extends RecyclerView.ViewHolder {

    private final TextView title;
    private final TextView subtitle;

    public DocumentListAdapterVIewHolder(View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.document_row_title);
        subtitle = itemView.findViewById(R.id.document_row_subtitle);
    }

    public void bind(Document document, Long documentType) {
        Context context = itemView.getContext();
        if (document.isPlaceholder()) {
            title.setText(R.string.add_document);
            subtitle.setText("");
            itemView.setOnClickListener(v -> context.startActivity(
                    DocumentOperationsActivity.createIntent(context, vehicleIdOf(v), documentType, null)));
        } else {
            title.setText(document.getDocumentNumber());
            subtitle.setText(document.getExpiryDate() != null
                    ? TimeConstants.getFormattedDate(String.valueOf(document.getExpiryDate())) : "");
            itemView.setOnClickListener(v -> context.startActivity(
                    DocumentDisplayActivity.createIntent(context, vehicleIdOf(v), document.getId())));
        }
    }

    /**
     * The vehicle whose documents are shown: the "vehicle_id" argument of the fragment holding
     * the list, or of one of its parents.
     */
    private static long vehicleIdOf(View view) {
        Fragment fragment;
        try {
            fragment = FragmentManager.findFragment(view);
        } catch (IllegalStateException e) {
            return 0L;
        }
        while (fragment != null) {
            Bundle arguments = fragment.getArguments();
            if (arguments != null && arguments.containsKey("vehicle_id")) {
                return arguments.getLong("vehicle_id");
            }
            fragment = fragment.getParentFragment();
        }
        return 0L;
    }
}

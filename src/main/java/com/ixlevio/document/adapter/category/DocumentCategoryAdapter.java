package com.ixlevio.document.adapter.category;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bharattrackingais.R;
import com.ixlevio.common.manager.data.DocumentDataManager;
import com.ixlevio.document.adapter.list.DocumentListAdapterVIewHolder;
import com.ixlevio.document.model.Document;
import com.ixlevio.document.model.category.DocumentCategory;
import com.ixlevio.document.model.group.DocumentCategory2;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per document category: its name and a horizontal list of its documents.
 */
public class DocumentCategoryAdapter extends RecyclerView.Adapter<DocumentCategoryAdapter.CategoryViewHolder> {

    private List<DocumentCategory2> items;

    public DocumentCategoryAdapter(List<DocumentCategory2> items) {
        this.items = items != null ? items : new ArrayList<>();
    }

    public void setItems(List<DocumentCategory2> items) {
        this.items = items != null ? items : new ArrayList<>();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_document_category_row, parent, false);
        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class CategoryViewHolder extends RecyclerView.ViewHolder {
        private final TextView name;
        private final RecyclerView documents;

        CategoryViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.document_category_name);
            documents = itemView.findViewById(R.id.document_category_documents);
            documents.setLayoutManager(new LinearLayoutManager(itemView.getContext(),
                    LinearLayoutManager.HORIZONTAL, false));
        }

        void bind(DocumentCategory2 category) {
            DocumentCategory documentCategory = category.getCategoryId() != null
                    ? DocumentDataManager.getInstance().getItemFromId(category.getCategoryId()) : null;
            name.setText(documentCategory != null ? documentCategory.getName() : "");
            documents.setAdapter(new DocumentListAdapter(category));
        }
    }

    static class DocumentListAdapter extends RecyclerView.Adapter<DocumentListAdapterVIewHolder> {
        private final DocumentCategory2 category;

        DocumentListAdapter(DocumentCategory2 category) {
            this.category = category;
        }

        @NonNull
        @Override
        public DocumentListAdapterVIewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_document_row, parent, false);
            return new DocumentListAdapterVIewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull DocumentListAdapterVIewHolder holder, int position) {
            Document document = category.getDocuments().get(position);
            holder.bind(document, category.getCategoryId());
        }

        @Override
        public int getItemCount() {
            return category.getDocuments().size();
        }
    }
}

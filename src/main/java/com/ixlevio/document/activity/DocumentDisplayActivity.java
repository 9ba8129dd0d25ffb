package com.ixlevio.document.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bharattrackingais.R;
import com.ixlevio.common.base.BaseActivity;
import com.ixlevio.component.ComponentFactory;
import com.ixlevio.document.adapter.display.DocumentDisplayAdapterVIewHodler;
import com.ixlevio.document.api.DocumentUploader;
import com.ixlevio.document.event.DocumentEvent;
import com.ixlevio.document.model.Document;
import com.ixlevio.utils.TimeConstants;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows one vehicle document with its images (each can be removed); the edit button opens it in
 * the document form.
 */
public class DocumentDisplayActivity extends BaseActivity {

    private static final String EXTRA_VEHICLE_ID = "vehicle_id";
    private static final String EXTRA_DOCUMENT_ID = "document_id";

    @Inject DocumentUploader documentUploader;

    private long vehicleId;
    private String documentId;
    private Document document;
    private final List<Document.Attachment> attachments = new ArrayList<>();
    private RecyclerView.Adapter<DocumentDisplayAdapterVIewHodler> attachmentAdapter;

    public static Intent createIntent(Context context, long vehicleId, String documentId) {
        Intent intent = new Intent(context, DocumentDisplayActivity.class);
        intent.putExtra(EXTRA_VEHICLE_ID, vehicleId);
        intent.putExtra(EXTRA_DOCUMENT_ID, documentId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        vehicleId = getIntent().getLongExtra(EXTRA_VEHICLE_ID, 0L);
        documentId = getIntent().getStringExtra(EXTRA_DOCUMENT_ID);
        ComponentFactory.getInstance().activityComponent().inject(this);
        EventBus.getDefault().register(this);
        initLayout(R.layout.activity_document_display, R.id.document_display_root);
        documentUploader.fetchDocument(vehicleId, documentId);
    }

    @Override
    public void initViews(View view) {
        setupToolbar(getString(R.string.document), true);
        RecyclerView images = view.findViewById(R.id.document_display_images);
        images.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        attachmentAdapter = new RecyclerView.Adapter<DocumentDisplayAdapterVIewHodler>() {
            @NonNull
            @Override
            public DocumentDisplayAdapterVIewHodler onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new DocumentDisplayAdapterVIewHodler(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_document_display_list, parent, false));
            }

            @Override
            public void onBindViewHolder(@NonNull DocumentDisplayAdapterVIewHodler holder, int position) {
                Document.Attachment attachment = attachments.get(position);
                holder.bind(attachment, v -> documentUploader.removeAttachment(vehicleId, documentId, attachment.getId()));
            }

            @Override
            public int getItemCount() {
                return attachments.size();
            }
        };
        images.setAdapter(attachmentAdapter);
        view.findViewById(R.id.document_display_edit).setOnClickListener(v -> {
            if (document != null) {
                startActivity(DocumentOperationsActivity.createIntent(this, vehicleId,
                        document.getDocumentType(), documentId));
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDocumentEvent(DocumentEvent event) {
        switch (event.getMessage()) {
            case "single_document_received":
                document = (Document) event.getObject();
                bindDocument();
                break;
            case "single_document_rnot_eceived":
                Toast.makeText(this, R.string.document_not_loaded, Toast.LENGTH_SHORT).show();
                break;
            case "update_document_approved":
            case "remove_attachment_approve":
                documentUploader.fetchDocument(vehicleId, documentId);
                break;
            case "remove_attachment_declined":
                Toast.makeText(this, String.valueOf(event.getObject()), Toast.LENGTH_SHORT).show();
                break;
        }
    }

    private void bindDocument() {
        if (document == null) {
            return;
        }
        ((TextView) findViewById(R.id.document_display_number)).setText(document.getDocumentNumber());
        ((TextView) findViewById(R.id.document_display_expiry)).setText(document.getExpiryDate() != null
                ? TimeConstants.getFormattedDate(String.valueOf(document.getExpiryDate())) : "");
        ((TextView) findViewById(R.id.document_display_notes)).setText(document.getNotes());
        attachments.clear();
        attachments.addAll(document.getAttachments());
        attachmentAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}

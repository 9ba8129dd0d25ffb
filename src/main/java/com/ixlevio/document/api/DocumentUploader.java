/*
 * Sends document requests through the injected API service asynchronously and reports every
 * outcome by posting an event on the default EventBus instead of returning a value. Four flags
 * track create, update, add-image and remove-attachment requests. Each flag is set before its call
 * is enqueued and cleared in both callbacks, and isBusy and getProgressMessage read them so a
 * screen can show progress. Fetch and category requests set no flag. Both context and
 * documentService are assigned after construction by DocumentUploaderInjector, so they must be in
 * place before any method runs.
 */
package com.ixlevio.document.api;

import android.content.Context;
import android.widget.Toast;

import com.bharattrackingais.R;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;
import com.ixlevio.data.AppRatingManager.ScreenLogger;
import com.ixlevio.core.action.UiAction;
import com.ixlevio.document.event.DocumentEvent;
import com.ixlevio.document.model.Document;
import com.ixlevio.document.service.model.DocumentCategoryRequest;
import com.ixlevio.document.service.model.DocumentCategoryResponse;
import com.ixlevio.network.api.ApiCallback;
import com.ixlevio.network.api.IxlevioApiService;
import com.ixlevio.vehicle1.passbook.error.PassbookException;

import java.util.List;

import okhttp3.MultipartBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class DocumentUploader {
    /**
     * Form-field name for attachment parts, public and static so code building parts can share it.
     */
    public static String ATTACHMENTS_KEY = "attachments[]";

    /**
     * Each flag is a plain boolean, not a count: two overlapping requests of one kind share it, so
     * the first to finish clears it while the other is still pending.
     */
    private boolean removingAttachment = false;
    private boolean creatingDocument = false;
    private boolean addingImage = false;
    private boolean updatingDocument = false;

    /**
     * Injected by DocumentUploaderInjector.injectContext and used only for string lookups and
     * toasts.
     */
    Context context;

    /**
     * Injected by DocumentUploaderInjector.injectDocumentService; every request method
     * dereferences it, so calling one before injection throws NullPointerException.
     */
    IxlevioApiService documentService;

    /**
     * Package-private and empty; DocumentUploaderFactory.get constructs it and immediately sets
     * both fields.
     */
    DocumentUploader() {
    }


    /**
     * Each of these four lookups resolves one localized string through context and is called only
     * from getProgressMessage.
     */
    private String updateProgressMessage() {
        return context.getString(R.string.update_doc_progress);
    }

    private String addImageProgressMessage() {
        return context.getString(R.string.add_image_progress);
    }

    private String removeAttachmentProgressMessage() {
        return context.getString(R.string.remove_attachment_progress);
    }

    private String createProgressMessage() {
        return context.getString(R.string.create_doc_progress);
    }

    /**
     * Reports only the first set flag in the order remove, create, add image, update, so if a
     * removal and a creation overlap the removal text wins; with no flag set it returns an empty
     * string.
     */
    public String getProgressMessage() {
        String message = "";
        if (removingAttachment) {
            message = removeAttachmentProgressMessage();
        } else if (creatingDocument) {
            message = createProgressMessage();
        } else if (addingImage) {
            message = addImageProgressMessage();
        } else if (updatingDocument) {
            message = updateProgressMessage();
        }
        return message;
    }

    /**
     * Checks the same four flags as getProgressMessage, so it is true exactly when that method
     * would pick a message.
     */
    public boolean isBusy() {
        return removingAttachment || creatingDocument || addingImage || updatingDocument;
    }

    /**
     * Loads all documents of one vehicle; unlike the other methods it reports through
     * PassbookException events, attaching the response body on success.
     */
    public void fetchDocuments(Long vehicleId) {
        documentService.getVehicleDocuments(vehicleId)
                .enqueue(new ApiCallback<List<Document>>() {
                    @Override
                    public void handleFailure(Call<List<Document>> call, Throwable t) {
                        EventBus.getDefault().post(new PassbookException("vehicle_document_init_not_received"));
                    }

                    @Override
                    public void handleSuccess(Call<List<Document>> call, Response<List<Document>> response) {
                        EventBus.getDefault().post(new PassbookException("vehicle_document_init_received", response.body()));
                    }
                });
    }

    /**
     * Loads one document by id; subscribers must match these exact event strings to tell success
     * from failure.
     */
    public void fetchDocument(Long vehicleId, String documentId) {
        documentService.getVehicleDocument(vehicleId, documentId)
                .enqueue(new ApiCallback<Document>() {
                    @Override
                    public void handleFailure(Call<Document> call, Throwable t) {
                        EventBus.getDefault().post(new DocumentEvent("single_document_rnot_eceived"));
                    }

                    @Override
                    public void handleSuccess(Call<Document> call, Response<Document> response) {
                        EventBus.getDefault().post(new DocumentEvent("single_document_received", response.body()));
                    }
                });
    }

    /**
     * A completed call is not enough: only a null message in the response body counts as created
     * and carries the whole response. A non-null message is posted as
     * document_category_not_created with that text, the same key a transport failure uses without
     * data.
     */
    public void createDocumentCategory(DocumentCategoryRequest documentCategoryRequest) {
        documentService.createDocumentCategory(documentCategoryRequest)
                .enqueue(new ApiCallback<DocumentCategoryResponse>() {
                    @Override
                    public void handleFailure(Call<DocumentCategoryResponse> call, Throwable t) {
                        EventBus.getDefault().post(new DocumentEvent("document_category_not_created"));
                    }

                    @Override
                    public void handleSuccess(Call<DocumentCategoryResponse> call, Response<DocumentCategoryResponse> response) {
                        if(response.body().getMessage() == null)
                            EventBus.getDefault().post(new DocumentEvent("document_category_created", response.body()));
                        else
                            EventBus.getDefault().post(new DocumentEvent("document_category_not_created", response.body().getMessage()));
                    }
                });

    }

    /**
     * The flag is set before enqueueing so isBusy turns true at once. Both callbacks post first
     * and clear the flag afterwards, so a subscriber handling the event on the posting thread
     * still sees isBusy true.
     */
    public void removeAttachment(Long vehicleId, String documentId, String attachmentId) {
        removingAttachment = true;
        documentService.deleteVehicleDocumentAttachment(vehicleId, documentId, attachmentId)
                .enqueue(new ApiCallback<Void>() {
                    @Override
                    public void handleFailure(Call<Void> call, Throwable t) {
                        // The failure event carries the throwable's message, which can be null.
                        EventBus.getDefault().post(new DocumentEvent("remove_attachment_declined", t.getMessage()));
                        removingAttachment = false;
                    }

                    @Override
                    public void handleSuccess(Call<Void> call, Response<Void> response) {
                        EventBus.getDefault().post(new DocumentEvent("remove_attachment_approve"));
                        removingAttachment = false;
                    }
                });
    }

    /**
     * Adds image parts to an existing document and reports with the same update_document_approved
     * and update_document_declined keys that updateDocument and createDocument use, so subscribers
     * cannot tell the three apart by key alone.
     */
    public void updateDocumentImages(Long vehicleId, String documentId, List<MultipartBody.Part> imageAttachmentParts) {
        addingImage = true;
        documentService.updateVehicleDocumentParts(vehicleId, documentId, imageAttachmentParts)
                .enqueue(new ApiCallback<Object>() {
                    @Override
                    public void handleFailure(Call<Object> call, Throwable t) {
                        new UiAction(() -> {
                            Toast.makeText(context, context.getString(R.string.add_img_req_declined), Toast
                                    .LENGTH_SHORT).show();
                        }, true);
                        EventBus.getDefault().post(new DocumentEvent("update_document_declined"));
                        addingImage = false;
                    }

                    @Override
                    public void handleSuccess(Call<Object> call, Response<Object> response) {
                        // Success shows no toast here, unlike createDocument and updateDocument.
                        EventBus.getDefault().post(new DocumentEvent("update_document_approved"));
                        addingImage = false;
                    }
                });
    }


    /**
     * Sends the JSON payload as a string together with the file parts. A Firebase Performance
     * trace named document_create_api runs from just before enqueueing until either callback
     * starts. It is stopped first, so the event and toast work is not timed.
     */
    public void createDocument(Long vehicleId, JSONObject payload, List<MultipartBody.Part> imageAttachmentParts) {
        Trace myTrace = FirebasePerformance.getInstance().newTrace("document_create_api");
        creatingDocument = true;
        myTrace.start();
        documentService.createVehicleDocument(vehicleId, payload.toString(), imageAttachmentParts)
                .enqueue(new ApiCallback<Object>() {
                    @Override
                    public void handleFailure(Call<Object> call, Throwable t) {
                        myTrace.stop();
                        // On failure the flag is cleared before the toast and event, while the
                        // success path clears it last.
                        creatingDocument = false;
                        new UiAction(() -> {
                            Toast.makeText(context, context.getString(R.string.create_doc_declined), Toast
                                    .LENGTH_SHORT).show();
                        }, true);
                        EventBus.getDefault().post(new DocumentEvent("update_document_declined", t.getMessage()));
                    }

                    @Override
                    public void handleSuccess(Call<Object> call, Response<Object> response) {
                        myTrace.stop();
                        // Both createDocument and updateDocument log this screen name only on
                        // success.
                        ScreenLogger.Companion.log("VEHICLE_DETAIL");
                        EventBus.getDefault().post(new DocumentEvent("update_document_approved"));
                        new UiAction(() -> {
                         Toast.makeText(context, context.getString(R.string.document_create_success), Toast
                                   .LENGTH_SHORT).show();
                        }, true);
                        creatingDocument = false;
                    }
                });
    }

    /**
     * Both outcomes post finish_activity right after the result event, so the listening screen is
     * told to close whether the update worked or failed.
     */
    public void updateDocument(Long vehicleId, String documentId, JSONObject payload, List<MultipartBody.Part> newAttachmentParts) {
        updatingDocument = true;
        documentService.updateVehicleDocument(vehicleId, documentId, payload.toString(), newAttachmentParts)
                .enqueue(new ApiCallback<Object>() {
                    @Override
                    public void handleFailure(Call<Object> call, Throwable t) {
                        EventBus.getDefault().post(new DocumentEvent("update_document_declined", t.getMessage()));
                        EventBus.getDefault().post(new DocumentEvent("finish_activity"));
                        updatingDocument = false;
                    }

                    @Override
                    public void handleSuccess(Call<Object> call, Response<Object> response) {
                        EventBus.getDefault().post(new DocumentEvent("update_document_approved"));
                        EventBus.getDefault().post(new DocumentEvent("finish_activity"));
                        new UiAction(() -> {
                            Toast.makeText(context, context.getString(R.string.document_update_success), Toast
                                    .LENGTH_SHORT).show();
                        }, true);
                        ScreenLogger.Companion.log("VEHICLE_DETAIL");
                        updatingDocument = false;

                    }
                });
    }


}

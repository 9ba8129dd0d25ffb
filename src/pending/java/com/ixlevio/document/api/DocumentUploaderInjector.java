package com.ixlevio.document.api;

import android.content.Context;

import com.ixlevio.network.api.IxlevioApiService;

import i.b;

/**
 * Sets package-private fields directly, so it must stay in the same package as DocumentUploader.
 */
public final class DocumentUploaderInjector implements b<DocumentUploader> {
    public static void injectDocumentService(DocumentUploader instance, IxlevioApiService documentService) {
        instance.documentService = documentService;
    }

    public static void injectContext(DocumentUploader instance, Context Context) {
        instance.context = Context;
    }
}

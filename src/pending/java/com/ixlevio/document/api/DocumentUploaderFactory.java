package com.ixlevio.document.api;

import android.content.Context;

import com.ixlevio.network.api.IxlevioApiService;

import i.c.c;

import j.a.a;

/**
 * Each get builds a new uploader; nothing here is cached between calls.
 */
public final class DocumentUploaderFactory implements c<DocumentUploader> {
    private final a<IxlevioApiService> apiServiceProvider;

    private final a<Context> contextProvider;

    public DocumentUploaderFactory(a<IxlevioApiService> apiServiceProvider, a<Context> contextProvider) {
        this.apiServiceProvider = apiServiceProvider;

        this.contextProvider = contextProvider;
    }

    public static DocumentUploaderFactory create(a<IxlevioApiService> apiServiceProvider, a<Context> contextProvider) {
        return new DocumentUploaderFactory(apiServiceProvider, contextProvider);
    }

    @Override
    public DocumentUploader get() {
        // Both fields must be injected before use, because the callbacks read context and
        // documentService.
        DocumentUploader instance = new DocumentUploader();
        DocumentUploaderInjector.injectDocumentService(instance, apiServiceProvider.get());
        DocumentUploaderInjector.injectContext(instance, contextProvider.get());
        return instance;
    }
}

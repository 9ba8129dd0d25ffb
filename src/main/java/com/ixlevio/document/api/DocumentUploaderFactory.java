/*
 * Dagger factory that builds a new DocumentUploader on each get call and fills its API service and
 * Context from the two providers, using the static setters in DocumentUploaderInjector.
 */
package com.ixlevio.document.api;

import android.content.Context;

import com.ixlevio.network.api.IxlevioApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DocumentUploaderFactory implements Factory<DocumentUploader> {
    private final Provider<IxlevioApiService> apiServiceProvider;

    private final Provider<Context> contextProvider;

    public DocumentUploaderFactory(Provider<IxlevioApiService> apiServiceProvider, Provider<Context> contextProvider) {
        this.apiServiceProvider = apiServiceProvider;

        this.contextProvider = contextProvider;
    }

    /**
     * Static entry point equivalent to the constructor.
     */
    public static DocumentUploaderFactory create(Provider<IxlevioApiService> apiServiceProvider, Provider<Context> contextProvider) {
        return new DocumentUploaderFactory(apiServiceProvider, contextProvider);
    }

    @Override
    public DocumentUploader get() {
        DocumentUploader instance = new DocumentUploader();
        DocumentUploaderInjector.injectDocumentService(instance, apiServiceProvider.get());
        DocumentUploaderInjector.injectContext(instance, contextProvider.get());
        return instance;
    }
}

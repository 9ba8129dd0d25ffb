/*
 * Dagger members injector that assigns a DocumentUploader's package-private documentService and
 * context fields. It takes them either from its own providers through injectMembers or from values
 * passed to the static setters that DocumentUploaderFactory calls.
 */
package com.ixlevio.document.api;

import android.content.Context;

import com.ixlevio.network.api.IxlevioApiService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DocumentUploaderInjector implements MembersInjector<DocumentUploader> {
  private final Provider<IxlevioApiService> documentServiceProvider;
  private final Provider<Context> ContextProvider;

  public DocumentUploaderInjector(Provider<IxlevioApiService> documentServiceProvider, Provider<Context> ContextProvider) {
    this.documentServiceProvider = documentServiceProvider;
    this.ContextProvider = ContextProvider;
  }

  /**
   * Pulls a value from each provider on every call and overwrites both fields.
   */
  @Override
  public void injectMembers(DocumentUploader instance) {
    injectDocumentService(instance, documentServiceProvider.get());
    injectContext(instance, ContextProvider.get());
  }

    public static void injectDocumentService(DocumentUploader instance, IxlevioApiService documentService) {
        instance.documentService = documentService;
    }

    public static void injectContext(DocumentUploader instance, Context Context) {
        instance.context = Context;
    }
}

/*
 * Sets DocumentFragmentController's four injected fields from their providers: vehicleId,
 * presenter, documentProcessor and alertManager, in that order. A fresh value is taken from each
 * provider on every injectMembers call, and the static inject methods let callers set one field on
 * its own.
 */
package com.ixlevio.document.fragment.dashboard;

import dagger.MembersInjector;

import javax.inject.Provider;

import com.ixlevio.factory.ActivityNavigator;
import com.ixlevio.document.api.DocumentUploader;
import com.ixlevio.document.group.DocumentGrouper;

public final class DocumentFragmentController_MembersInjector implements MembersInjector<DocumentFragmentController> {
  private final Provider<Long> vehicleIdProvider;
  private final Provider<ActivityNavigator> presenterProvider;
  private final Provider<DocumentGrouper> documentProcessorProvider;
  private final Provider<DocumentUploader> alertManagerProvider;

  /**
   * Providers are only stored here; none is called until injectMembers.
   */
  public DocumentFragmentController_MembersInjector(Provider<Long> vehicleIdProvider, Provider<ActivityNavigator> presenterProvider, Provider<DocumentGrouper> documentProcessorProvider, Provider<DocumentUploader> alertManagerProvider) {
    this.vehicleIdProvider = vehicleIdProvider;
    this.presenterProvider = presenterProvider;
    this.documentProcessorProvider = documentProcessorProvider;
    this.alertManagerProvider = alertManagerProvider;
  }

  @Override
  public void injectMembers(DocumentFragmentController instance) {
    // Each field is assigned directly, so these fields must not be private in
    // DocumentFragmentController.
    injectVehicleId(instance, vehicleIdProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectDocumentProcessor(instance, documentProcessorProvider.get());
    injectAlertManager(instance, alertManagerProvider.get());
  }

  public static void injectVehicleId(DocumentFragmentController instance, Long vehicleId) {
    instance.vehicleId = vehicleId;
  }

  public static void injectPresenter(DocumentFragmentController instance,
      ActivityNavigator presenter) {
    instance.presenter = presenter;
  }

  public static void injectDocumentProcessor(DocumentFragmentController instance,
      DocumentGrouper documentProcessor) {
    instance.documentProcessor = documentProcessor;
  }

  public static void injectAlertManager(DocumentFragmentController instance,
      DocumentUploader alertManager) {
    instance.alertManager = alertManager;
  }
}

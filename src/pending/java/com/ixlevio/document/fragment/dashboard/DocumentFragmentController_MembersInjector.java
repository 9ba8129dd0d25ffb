package com.ixlevio.document.fragment.dashboard;

import com.ixlevio.factory.ActivityNavigator;
import com.ixlevio.document.api.DocumentUploader;
import com.ixlevio.document.group.DocumentGrouper;

/**
 * Assigns each injected field directly, so those fields cannot be private.
 */
public final class DocumentFragmentController_MembersInjector implements i.b<DocumentFragmentController> {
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

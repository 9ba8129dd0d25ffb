/*
 * Holds an UpdateRepository in a package-private field and has no logic.
 */
package com.ixlevio.landing.updater;

/**
 * Presenter behind the update dialog; asks the update repository about newer versions.
 */
public class UpdateDialogPresenter {
  UpdateRepository updateRepository;
}

/*
 * Sets the viewModel field of a MovementModelHolder for Dagger; injectMembers assigns nothing, so
 * only injectModel fills it.
 */
package com.ixlevio.report.movement.inject;

import dagger.MembersInjector;

public final class MovementModelInjector implements MembersInjector<MovementModelHolder> {
  @Override
  public void injectMembers(MovementModelHolder instance) {
    // Members are assigned through the static inject methods.
  }

  public static void injectModel(MovementModelHolder instance, com.ixlevio.reports.movement.model.history.MovementViewModel model) {
    instance.viewModel = model;
  }
}

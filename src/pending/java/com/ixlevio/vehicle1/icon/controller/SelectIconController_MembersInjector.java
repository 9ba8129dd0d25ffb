package com.ixlevio.vehicle1.icon.controller;

import com.ixlevio.vehicle1.icon.factory.IconFactory;

import i.b;

/**
 * Writes iconRepository directly; it must be set before setUpAdapter runs.
 */
public final class SelectIconController_MembersInjector implements b<SelectIconController> {
  public static void injectIconRepository(SelectIconController instance,
      IconFactory iconRepository) {
    instance.iconRepository = iconRepository;
  }
}

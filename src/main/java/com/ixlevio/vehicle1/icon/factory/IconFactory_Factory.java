/*
 * Dagger factory that builds a new IconFactory on each get call. It uses whatever Context the
 * injected provider returns at that moment, so no instance is cached here.
 */
package com.ixlevio.vehicle1.icon.factory;

import dagger.internal.Factory;

import javax.inject.Provider;

import android.content.Context;

public final class IconFactory_Factory implements Factory<IconFactory> {
  private final Provider<Context> contextProvider;

  public IconFactory_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static IconFactory_Factory create(Provider<Context> contextProvider) {
    return new IconFactory_Factory(contextProvider);
  }

  @Override
  public IconFactory get() {
    return new IconFactory(contextProvider.get());
  }
}

package com.ixlevio.vehicle1.icon.factory;

import android.content.Context;

/**
 * Provider that builds a fresh IconFactory on every get call, passing the Context from the
 * supplied provider.
 */
public final class IconFactory_Factory implements i.c.c<IconFactory> {
  private final j.a.a<Context> contextProvider;

  public IconFactory_Factory(j.a.a<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static IconFactory_Factory create(j.a.a<Context> contextProvider) {
    return new IconFactory_Factory(contextProvider);
  }

  @Override
  public IconFactory get() {
    return new IconFactory(contextProvider.get());
  }
}

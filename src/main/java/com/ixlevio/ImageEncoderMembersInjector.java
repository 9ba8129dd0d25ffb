package com.ixlevio;

import android.os.Handler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ImageEncoderMembersInjector implements MembersInjector<ImageEncoder> {
  private final Provider<Handler> mainHandlerProvider;

  public ImageEncoderMembersInjector(Provider<Handler> mainHandlerProvider) {
    this.mainHandlerProvider = mainHandlerProvider;
  }

  @Override
  public void injectMembers(ImageEncoder instance) {
    injectMainHandler(instance, mainHandlerProvider.get());
  }

  /**
   * This must run before encodeImages is called. Until then mainHandler is null, and posting to it
   * throws a NullPointerException.
   */
  public static void injectMainHandler(ImageEncoder instance, Handler mainHandler) {
    instance.mainHandler = mainHandler;
  }
}

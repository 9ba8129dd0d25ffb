package com.ixlevio;

import android.os.Handler;

import i.b;

public final class ImageEncoderMembersInjector implements b<ImageEncoder> {

  /**
   * This must run before encodeImages is called. Until then mainHandler is null, and posting to it
   * throws a NullPointerException.
   */
  public static void injectMainHandler(ImageEncoder instance, Handler mainHandler) {
    instance.mainHandler = mainHandler;
  }
}

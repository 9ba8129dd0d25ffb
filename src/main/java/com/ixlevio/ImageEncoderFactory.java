package com.ixlevio;

import dagger.internal.Factory;

/**
 * Supplies ImageEncoder instances. Each call returns a new object whose mainHandler is still
 * unset.
 */
public final class ImageEncoderFactory implements Factory<ImageEncoder> {

  @Override
  public ImageEncoder get() {
    return provideInstance();
  }

  public static ImageEncoder provideInstance() {
    return new ImageEncoder();
  }
}

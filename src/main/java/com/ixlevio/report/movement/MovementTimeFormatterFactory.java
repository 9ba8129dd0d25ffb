package com.ixlevio.report.movement;

import dagger.internal.Factory;

/**
 * Factory implementation of {@link dagger.internal.Factory} interface to instantiate
 * MovementTimeFormatter object using dagger.
 */
public final class MovementTimeFormatterFactory implements Factory<MovementTimeFormatter> {

  /**
   * Provides a new instance {@link MovementTimeFormatter}
   */
  @Override
  public MovementTimeFormatter get() {
    // Builds a bare instance; context and timeConverter stay null until
    // MovementTimeFormatterInjector sets them.
    return new MovementTimeFormatter();
  }

  /**
   * Creates a new instance of {@link MovementTimeFormatter}
   *
   * @return new instance of {@link MovementTimeFormatter}
   */
  public static MovementTimeFormatter create() {
    // Same as get(): fields are not injected here.
    return new MovementTimeFormatter();
  }
}

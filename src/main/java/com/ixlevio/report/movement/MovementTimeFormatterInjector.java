/*
 * Sets MovementTimeFormatter's Context and MapUtils fields for Dagger; injectMembers assigns
 * nothing, so both stay null until injectContext and injectTimeConverter are called.
 */
package com.ixlevio.report.movement;

import android.content.Context;

import com.ixlevio.utils.MapUtils;

import dagger.MembersInjector;

public final class MovementTimeFormatterInjector
    implements MembersInjector<MovementTimeFormatter> {
  @Override
  public void injectMembers(MovementTimeFormatter instance) {
    // Members are assigned through the static inject methods.
  }

  public static void injectTimeConverter(MovementTimeFormatter instance, MapUtils timeConverter) {
    instance.timeConverter = timeConverter;
  }

  public static void injectContext(MovementTimeFormatter instance, Context context) {
    instance.context = context;
  }
}

/*
 * Dagger factory that returns the tag-name list from a TagSource, reading it again on each get. If
 * the source returns null, Preconditions.checkNotNull throws a NullPointerException instead of
 * returning it.
 */
package com.ixlevio.landing.vehicle.tags;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

public final class TagSourceProvider implements Factory<List<String>> {
  private final TagSource tagSource;

  public TagSourceProvider(TagSource tagSource) {
    this.tagSource = tagSource;
  }

  @Override
  public List<String> get() {

    List<String> list = tagSource.getTagNames();
    Preconditions.checkNotNull(list, "Cannot return null from a non-@Nullable @Provides method");
    return list;
  }

  public static TagSourceProvider create(TagSource tagSource) {
    return new TagSourceProvider(tagSource);
  }
}

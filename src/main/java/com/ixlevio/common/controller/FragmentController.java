/*
 * Registry of fragments keyed by tag, each with a title resource and a provider that builds it.
 * resolveEntry picks the entry an intent asks for, and FragmentEntry.show puts that fragment in a
 * container, reusing one already added under the same tag. Every entry works through the
 * controller's one FragmentManager.
 */
package com.ixlevio.common.controller;

import android.content.Intent;

import androidx.annotation.IdRes;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Named fragments a screen can show, each with its title. The name given at construction is the
 * intent extra that picks the entry to show, and the entry used when the intent names none.
 */
public class FragmentController {

  public interface FragmentProvider {
    Fragment provide();
  }

  private final FragmentManager fragmentManager;
  private final String name;
  /**
   * Insertion order is kept, so the fallback "first entry" in resolveEntry is the first one added.
   */
  private final Map<String, FragmentEntry> entries = new LinkedHashMap<>();

  public FragmentController(FragmentManager fragmentManager, String name) {
    this.fragmentManager = fragmentManager;
    this.name = name;
  }

  /**
   * A second entry with the same tag replaces the first. addFragment and register do the same.
   */
  public FragmentEntry addEntry(String tag, @StringRes int titleResId, FragmentProvider provider) {
    FragmentEntry entry = new FragmentEntry(tag, titleResId, provider);
    entries.put(tag, entry);
    return entry;
  }

  public FragmentEntry addFragment(String tag, @StringRes int titleResId,
      FragmentProvider provider) {
    return addEntry(tag, titleResId, provider);
  }

  public FragmentEntry register(String tag, @StringRes int titleResId, FragmentProvider provider) {
    return addEntry(tag, titleResId, provider);
  }

  public FragmentEntry getEntry(String tag) {
    return entries.get(tag);
  }

  public FragmentEntry getFragment(String tag) {
    return getEntry(tag);
  }

  /**
   * The entry the intent asks for: the tag held in its extra under this controller's name, else
   * the first entry whose tag is an extra of the intent, else the entry named like this controller,
   * else the first entry.
   */
  public FragmentEntry resolveEntry(Intent intent) {
    // Example with name "screen" and entries "a" and "b": an extra screen="b" gives b. With no
    // such extra but an extra named "a", the result is a. A null intent gives the entry "screen"
    // if present, else a.
    if (intent != null) {
      String tag = intent.getStringExtra(name);
      if (tag != null && entries.containsKey(tag)) {
        return entries.get(tag);
      }
      for (FragmentEntry entry : entries.values()) {
        if (intent.hasExtra(entry.tag)) {
          return entry;
        }
      }
    }
    if (entries.containsKey(name)) {
      return entries.get(name);
    }
    // Null only when no entry was added.
    return entries.isEmpty() ? null : entries.values().iterator().next();
  }

  public class FragmentEntry {

    private final String tag;
    private final int titleResId;
    private final FragmentProvider provider;

    FragmentEntry(String tag, int titleResId, FragmentProvider provider) {
      this.tag = tag;
      this.titleResId = titleResId;
      this.provider = provider;
    }

    public String getTag() {
      return tag;
    }

    public int getTitleResId() {
      return titleResId;
    }

    public int getTitleRes() {
      return titleResId;
    }

    /**
     * Puts this entry's fragment in the container, reusing the one already added under its tag.
     */
    public Fragment show(@IdRes int containerId, boolean addToBackStack) {
      // The provider is called only when no fragment with this tag exists, so state kept in a
      // fragment already added survives.
      Fragment fragment = fragmentManager.findFragmentByTag(tag);
      if (fragment == null) {
        fragment = provider.provide();
      }
      // Replace removes whatever else sits in the container, and the back stack entry is named by
      // the tag.
      FragmentTransaction transaction = fragmentManager.beginTransaction()
          .replace(containerId, fragment, tag);
      if (addToBackStack) {
        transaction.addToBackStack(tag);
      }
      transaction.commit();
      return fragment;
    }

    public Fragment showInFrame(@IdRes int containerId, boolean addToBackStack) {
      return show(containerId, addToBackStack);
    }

    public void remove() {
      // Does nothing when no fragment is added under this tag.
      Fragment fragment = fragmentManager.findFragmentByTag(tag);
      if (fragment != null) {
        fragmentManager.beginTransaction().remove(fragment).commit();
      }
    }
  }
}

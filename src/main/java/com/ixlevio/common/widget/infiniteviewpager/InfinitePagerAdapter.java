/*
 * Presents a wrapped PagerAdapter as an effectively endless one. Every call that takes a position
 * is forwarded with that position mapped to a real one by modulo. Calls without a position pass
 * straight through, so page objects, saved state and observers all belong to the wrapped adapter.
 */
package com.ixlevio.common.widget.infiniteviewpager;

import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

/**
 * Wraps an adapter so its pages repeat without end; page n of this adapter is page n modulo the
 * real count of the wrapped one.
 */
public class InfinitePagerAdapter extends PagerAdapter {

  private final PagerAdapter adapter;

  public InfinitePagerAdapter(PagerAdapter adapter) {
    this.adapter = adapter;
  }

  public int getRealCount() {
    return adapter.getCount();
  }

  @Override
  public int getCount() {
    // An empty wrapped adapter yields 0, so the pager shows nothing. Any other size gives
    // Integer.MAX_VALUE virtual pages.
    return getRealCount() == 0 ? 0 : Integer.MAX_VALUE;
  }

  private int virtualToReal(int position) {
    int realCount = getRealCount();
    // Example: with 3 real pages, virtual position 3001 maps to 1. With 1 or 2 real pages,
    // neighbouring virtual positions map to the same real page, so the wrapped adapter may be
    // asked for one real position more than once at a time.
    return realCount == 0 ? 0 : position % realCount;
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    return adapter.instantiateItem(container, virtualToReal(position));
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    adapter.destroyItem(container, virtualToReal(position), object);
  }

  @Override
  public void startUpdate(ViewGroup container) {
    adapter.startUpdate(container);
  }

  @Override
  public void finishUpdate(ViewGroup container) {
    adapter.finishUpdate(container);
  }

  @Override
  public void setPrimaryItem(ViewGroup container, int position, Object object) {
    adapter.setPrimaryItem(container, virtualToReal(position), object);
  }

  @Override
  public boolean isViewFromObject(View view, Object object) {
    return adapter.isViewFromObject(view, object);
  }

  @Override
  public void restoreState(Parcelable bundle, ClassLoader classLoader) {
    adapter.restoreState(bundle, classLoader);
  }

  @Override
  public Parcelable saveState() {
    return adapter.saveState();
  }

  @Override
  public CharSequence getPageTitle(int position) {
    return adapter.getPageTitle(virtualToReal(position));
  }

  @Override
  public float getPageWidth(int position) {
    return adapter.getPageWidth(virtualToReal(position));
  }

  @Override
  public void notifyDataSetChanged() {
    // Observers registered through this adapter live on the wrapped one, so the first call tells
    // them. The super call notifies whatever is attached to this adapter directly.
    adapter.notifyDataSetChanged();
    super.notifyDataSetChanged();
  }

  @Override
  public void registerDataSetObserver(DataSetObserver observer) {
    adapter.registerDataSetObserver(observer);
  }

  @Override
  public void unregisterDataSetObserver(DataSetObserver observer) {
    adapter.unregisterDataSetObserver(observer);
  }
}

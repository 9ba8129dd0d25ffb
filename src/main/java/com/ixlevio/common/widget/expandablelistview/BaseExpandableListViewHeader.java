/*
 * Keeps a group header row's view together with the state from its last bind. List code can then
 * read which group, report type and expansion state a row shows.
 */
package com.ixlevio.common.widget.expandablelistview;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.bharattrackingais.R;

import java.util.List;

/**
 * Group header row of an expandable list whose groups are keyed by K and hold V. The base bind
 * records which group the row shows and marks the row expanded or not.
 */
public abstract class BaseExpandableListViewHeader<K, V> {

  protected final View itemView;
  @BindView(R.id.date)
  protected TextView date;
  @BindView(R.id.duration)
  protected TextView duration;
  private String reportType;
  private K groupKey;
  /**
   * Stays -1 until the first bind.
   */
  private int groupPosition = -1;
  private boolean expanded;

  public BaseExpandableListViewHeader(View itemView) {
    this.itemView = itemView;
    // Tagging the view with this header lets code that holds only the row view get the header back
    // through getTag.
    itemView.setTag(this);
  }

  public void bind(String reportType, List<K> groupKeys, int groupPosition, V group,
      boolean isExpanded) {
    this.reportType = reportType;
    this.groupPosition = groupPosition;
    // An out-of-range position gives a null key instead of throwing: with three keys, position 3
    // or -1 yields null. A null list throws only for a non-negative position, because the range
    // check short-circuits first.
    this.groupKey = groupPosition >= 0 && groupPosition < groupKeys.size()
        ? groupKeys.get(groupPosition) : null;
    this.expanded = isExpanded;
    // The activated state follows isExpanded, so state-list drawables on the row can show whether
    // the group is expanded.
    itemView.setActivated(isExpanded);
  }

  public View getItemView() {
    return itemView;
  }

  public String getReportType() {
    return reportType;
  }

  public K getGroupKey() {
    return groupKey;
  }

  public int getGroupPosition() {
    return groupPosition;
  }

  public boolean isExpanded() {
    return expanded;
  }
}

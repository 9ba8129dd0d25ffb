/*
 * Builds filter chips from ActionableTab items and tracks which one is selected. setTabs rebuilds
 * the row and re-applies the remembered selection. A tap, or selectFilter acting in place of one,
 * goes through markFilter and then the listener, while markFilter on its own only changes the
 * marking. Each chip's tag holds its tab id as an Integer, which both the selection and the lookup
 * compare against.
 */
package com.ixlevio.common.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bharattrackingais.R;
import com.ixlevio.common.model.ActionableTab;

import java.util.List;

/**
 * The row of filter chips at the top of a list screen (the ll_filters strip inside the given
 * layout). One chip is selected at a time; chips are known by their tab id.
 */
public class ActionWidget {

  public interface OnFilterSelectedListener {
    void onFilterSelected(ActionableTab tab);
  }

  private final Context context;
  private final ViewGroup filterContainer;
  /**
   * Stays -1 until a chip is chosen; it matches no chip unless a tab uses id -1.
   */
  private int selectedFilter = -1;
  private OnFilterSelectedListener listener;

  public ActionWidget(Context context, View actionWidgetLayout) {
    this.context = context;
    View container = actionWidgetLayout.findViewById(R.id.ll_filters);
    // Without an ll_filters group, the chips go into the given layout itself, which must then be a
    // ViewGroup or the cast throws ClassCastException.
    this.filterContainer = container instanceof ViewGroup ? (ViewGroup) container
        : (ViewGroup) actionWidgetLayout;
  }

  public void setOnFilterSelectedListener(OnFilterSelectedListener listener) {
    this.listener = listener;
  }

  /**
   * Replaces the chips with one per tab, showing its name and, when set, its count; the selected
   * chip stays selected if its id is still there.
   */
  public void setTabs(List<ActionableTab> tabs) {
    filterContainer.removeAllViews();
    for (ActionableTab tab : tabs) {
      TextView chip = new TextView(context);
      String label = tab.getSubTitle() != null
          ? tab.getName() + " (" + tab.getSubTitle() + ")" : tab.getName();
      chip.setText(label);
      chip.setTag(tab.getId());
      chip.setGravity(Gravity.CENTER);
      // Converts 8dp to pixels, e.g. 16 at density 2, so each chip gets 32 px of padding left and
      // right.
      int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
          context.getResources().getDisplayMetrics());
      chip.setPadding(padding * 2, padding, padding * 2, padding);
      if (tab.getColor() != 0) {
        chip.setTextColor(ContextCompat.getColor(context, tab.getColor()));
      }
      chip.setOnClickListener(view -> {
        markFilter(tab.getId());
        if (listener != null) {
          listener.onFilterSelected(tab);
        }
      });
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
          ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      filterContainer.addView(chip, params);
    }
    // A selected id that is no longer among the tabs stays in selectedFilter but marks no chip.
    markSelected();
  }

  public int getSelectedFilter() {
    return selectedFilter;
  }

  /**
   * Chooses the chip with that tab id as a tap on it does.
   */
  public void selectFilter(int filterId) {
    // performClick runs the chip's click listener, so the listener is notified as well; an unknown
    // id does nothing.
    View chip = filterContainer.findViewWithTag(filterId);
    if (chip != null) {
      chip.performClick();
    }
  }

  /**
   * Only shows the chip with that tab id as selected.
   */
  public void markFilter(int filterId) {
    selectedFilter = filterId;
    markSelected();
  }

  private void markSelected() {
    for (int i = 0; i < filterContainer.getChildCount(); i++) {
      View chip = filterContainer.getChildAt(i);
      chip.setSelected(Integer.valueOf(selectedFilter).equals(chip.getTag()));
    }
  }
}

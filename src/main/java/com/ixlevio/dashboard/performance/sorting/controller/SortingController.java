/*
 * Opens the sort dialog when the sort card is tapped and remembers the last row picked in it.
 * Picks arrive as "sorting_type_selected" events on the main thread and are stored in
 * selectedSortType. That value is passed into the next dialog so the same row is highlighted.
 * Attach and detach switch both the tap handling and the event subscription on and off.
 */
package com.ixlevio.dashboard.performance.sorting.controller;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bharattrackingais.R;
import com.ixlevio.dashboard.performance.sorting.dialog.SortingDialog;
import com.ixlevio.landing.util.exception.LandingException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SortingController {

  @BindView(R.id.spinner_sort) CardView linearLayout;
  private int sortType;
  private FragmentManager fragmentManager;
  /**
   * Starts at 0, so the first dialog highlights the first option.
   */
  private int selectedSortType = 0;

  public SortingController(View view, Integer sortType, FragmentManager fragmentManager) {
    ButterKnife.bind(this, view);
    // Registration happens here; detach unregisters and attach registers again, besides toggling
    // the click listener.
    EventBus.getDefault().register(this);
    this.fragmentManager = fragmentManager;
    this.sortType = sortType;
  }

  public void attach() {
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
    linearLayout.setOnClickListener(clickListener);
  }

  public void detach() {
    linearLayout.setOnClickListener(null);
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }
  }

  private View.OnClickListener clickListener = v -> {
    SortingDialog.newInstance(selectedSortType, sortType).show(fragmentManager, "sorting_tag");
  };

  @Subscribe(threadMode = ThreadMode.MAIN) public void itemSelected(LandingException e) {
    if (e.getMessage().equals("sorting_type_selected")) {
      // The event's object is the adapter position boxed as an Integer and unboxed here; for
      // example, tapping the third row stores 2.
      selectedSortType = (int) e.getObject();
    }
  }
}

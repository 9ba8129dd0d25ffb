/*
 * Base presenter of a list screen. It holds a copy of the filter tabs, the selected tab id and a
 * search flag. It forwards toolbar text to onQueryChanged. If createNotifier gives an event, the
 * constructor registers with EventBus, and each posted BaseEvent with the same message calls
 * onDataChanged. onDestroy must be called to unregister.
 */
package com.ixlevio.common.controller;

import androidx.appcompat.widget.SearchView;

import com.ixlevio.common.model.ActionableTab;
import com.ixlevio.core.event.BaseEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter of a list screen: keeps its filter tabs and the selected one, follows the toolbar
 * search, and, when it names a notifier event, refreshes its data each time that event is posted.
 */
public abstract class BaseController<T> implements Runnable {

  private final List<ActionableTab> tabs = new ArrayList<>();
  /**
   * -1 means no tab is selected.
   */
  private int selectedTabId = -1;
  private boolean searchMode;
  /**
   * Only this string is compared, so any BaseEvent carrying the same message triggers a refresh.
   */
  private final String notifierMessage;

  protected BaseController() {
    // createNotifier runs before the subclass's own fields are set, so its override must not read
    // them.
    BaseEvent notifier = createNotifier();
    notifierMessage = notifier != null ? notifier.getMessage() : null;
    if (notifierMessage != null && !EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
  }

  /**
   * The event whose posting means the data behind this screen changed; null for none.
   */
  public BaseEvent createNotifier() {
    return null;
  }

  public void onDataChanged() {
  }

  public void onQueryChanged(String query) {
  }

  public void onSearchClosed() {
  }

  @Override
  public void run() {
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onNotifierEvent(BaseEvent event) {
    // Every BaseEvent reaches this method on the main thread. Events with another message, or all
    // events when there is no notifier, are ignored.
    if (notifierMessage != null && notifierMessage.equals(event.getMessage())) {
      onDataChanged();
    }
  }

  /**
   * Replaces the tabs with a copy, and null leaves the list empty.
   */
  public void setItems(List<ActionableTab> tabs) {
    this.tabs.clear();
    if (tabs != null) {
      this.tabs.addAll(tabs);
    }
  }

  public List<ActionableTab> getItems() {
    return tabs;
  }

  public void selectTab(int tabId) {
    selectedTabId = tabId;
  }

  public int getSelectedTabId() {
    return selectedTabId;
  }

  public void enterSearchMode() {
    searchMode = true;
  }

  public void exitSearchMode() {
    searchMode = false;
  }

  public boolean isSearchMode() {
    return searchMode;
  }

  /**
   * Submitting and typing both go to onQueryChanged, and returning true marks the event handled.
   */
  public SearchView.OnQueryTextListener getQueryTextListener() {
    return new SearchView.OnQueryTextListener() {
      @Override
      public boolean onQueryTextSubmit(String query) {
        onQueryChanged(query);
        return true;
      }

      @Override
      public boolean onQueryTextChange(String newText) {
        onQueryChanged(newText);
        return true;
      }
    };
  }

  public void onDestroy() {
    // Without this, EventBus keeps the controller registered and keeps calling onDataChanged after
    // the screen is gone.
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }
  }
}

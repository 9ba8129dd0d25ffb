/*
 * Base for the landing tab fragments. setupUI inflates the layout and then runs setupComponent and
 * setupController, which subclasses override to inject and build their controller. The title,
 * toast and in-app notification helpers each check that the fragment is still attached before they
 * touch the activity or the child fragment manager. The notification work goes to InAppNotifHost.
 */
package com.ixlevio.common.base;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.LayoutRes;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;

/**
 * Tab fragment of the landing screens: gets its dependencies and controller when its view is
 * made, takes part in the toolbar search, and hosts the in-app notification.
 */
public abstract class BaseFragment2 extends Fragment implements AnalyticsProvider {

  @Override
  public abstract String getScreenName();

  public abstract void initSearch(SearchView searchView);

  protected void setupComponent() {
  }

  protected void setupController(View view) {
  }

  public void onMenuItemActionExpand() {
  }

  public void onMenuItemActionCollapse() {
  }

  /**
   * Inflates the layout, then injects and builds the controller for it.
   */
  protected View setupUI(LayoutInflater inflater, ViewGroup container, @LayoutRes int layoutId) {
    View view = inflater.inflate(layoutId, container, false);
    // Injection runs before setupController so the controller can use injected fields, and both
    // run after inflation so the controller gets the finished view.
    setupComponent();
    setupController(view);
    return view;
  }

  /**
   * Uses the support action bar when the host is an AppCompatActivity that has one, and otherwise
   * the activity's own title. It does nothing when the fragment is detached.
   */
  protected void setTitle(String title) {
    Activity activity = getActivity();
    if (activity instanceof AppCompatActivity) {
      ActionBar actionBar = ((AppCompatActivity) activity).getSupportActionBar();
      if (actionBar != null) {
        actionBar.setTitle(title);
        return;
      }
    }
    if (activity != null) {
      activity.setTitle(title);
    }
  }

  /**
   * True only while the fragment is attached to an activity that is not finishing and is not being
   * removed.
   */
  public boolean isSafe() {
    return isAdded() && getActivity() != null && !getActivity().isFinishing() && !isRemoving();
  }

  public void showSuccessMessage(String message) {
    if (isSafe()) {
      Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }
  }

  public void showInAppNotif(int containerId, String tabName) {
    // getChildFragmentManager throws before the fragment is attached, hence the isAdded guard.
    if (isAdded()) {
      InAppNotifHost.show(getChildFragmentManager(), containerId, tabName);
    }
  }

  public void removeInAppNotif() {
    if (isAdded()) {
      InAppNotifHost.remove(getChildFragmentManager());
    }
  }

  public void dismissInAppIfFinished() {
    if (isAdded()) {
      InAppNotifHost.dismissIfFinished(getChildFragmentManager());
    }
  }
}

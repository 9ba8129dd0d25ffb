package com.ixlevio.common.widget;

import android.app.ProgressDialog;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bharattrackingais.R;

/**
 * Controller of a screen section that reloads on pull-to-refresh. A pull calls onRefresh, which
 * passes on to refresh, reload and refreshData in turn, so a subclass overrides whichever of them
 * fits it.
 */
public abstract class SwipeRefreshBaseViewHolder implements SwipeRefreshLayout.OnRefreshListener {

  protected SwipeRefreshLayout swipeContainer;

  protected EmptyView emptyView;

  private final View rootView;
  private Unbinder unbinder;
  private ProgressDialog blockingLoader;
  private boolean paused;

  public SwipeRefreshBaseViewHolder(View rootView) {
    this.rootView = rootView;
    if (rootView != null) {
      unbinder = ButterKnife.bind(this, rootView);
    }
  }

  public void setUp() {
    if (rootView != null) {
      setupSwipeRefresh(rootView);
    }
  }

  public void setupSwipeRefresh(View view) {
    if (swipeContainer == null && view != null) {
      swipeContainer = view.findViewById(R.id.swipeContainer);
    }
    if (swipeContainer != null) {
      swipeContainer.setOnRefreshListener(this);
    }
  }

  @Override
  public void onRefresh() {
    refresh();
  }

  public void refresh() {
    reload();
  }

  public void reload() {
    refreshData();
  }

  public void refreshData() {
    stopRefreshing();
  }

  public void startRefreshing() {
    if (swipeContainer != null) {
      swipeContainer.setRefreshing(true);
    }
  }

  public void startRefresh() {
    startRefreshing();
  }

  public void stopRefreshing() {
    if (swipeContainer != null) {
      swipeContainer.setRefreshing(false);
    }
  }

  public void showLoader() {
    startRefreshing();
  }

  /**
   * Shows a dialog that keeps the user from touching the screen until hideLoader.
   */
  public void showBlockingLoader() {
    if (rootView == null || paused) {
      return;
    }
    if (blockingLoader == null) {
      blockingLoader = new ProgressDialog(rootView.getContext());
      blockingLoader.setCancelable(false);
      blockingLoader.setMessage(rootView.getContext().getString(R.string.please_wait_loading));
    }
    if (!blockingLoader.isShowing()) {
      blockingLoader.show();
    }
  }

  public void hideLoader() {
    stopRefreshing();
    if (blockingLoader != null && blockingLoader.isShowing()) {
      blockingLoader.dismiss();
    }
  }

  public void pause() {
    paused = true;
    hideLoader();
  }

  public void resume() {
    paused = false;
  }

  public void destroy() {
    hideLoader();
    blockingLoader = null;
    if (unbinder != null) {
      unbinder.unbind();
      unbinder = null;
    }
  }

  public void release() {
    destroy();
  }
}

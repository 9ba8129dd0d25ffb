/*
 * Base for section controllers. The constructor binds ButterKnife fields and finds the empty view
 * in the root, setUp attaches the pull listener, and the loader methods drive either the swipe
 * spinner or a modal progress dialog. pause stops the loaders and blocks the dialog until resume;
 * destroy also drops the dialog and unbinds.
 */
package com.ixlevio.common.widget;

import android.app.ProgressDialog;
import android.view.View;

import androidx.annotation.Nullable;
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

  /**
   * Found in setupSwipeRefresh unless it is already set; every spinner call does nothing while it
   * is null.
   */
  protected SwipeRefreshLayout swipeContainer;

  /**
   * The section's empty-state message, when its layout has an empty_view; subclasses know it
   * under either name.
   */
  @Nullable
  protected EmptyStateView messageView;
  @Nullable
  protected EmptyStateView emptyView;

  private final View rootView;
  private Unbinder unbinder;
  private ProgressDialog blockingLoader;
  /**
   * True between pause and resume; showBlockingLoader does nothing during that time.
   */
  private boolean paused;

  public SwipeRefreshBaseViewHolder(View rootView) {
    this.rootView = rootView;
    // A null root skips both the empty view and the binding, leaving unbinder null.
    if (rootView != null) {
      View emptyStateView = rootView.findViewById(R.id.empty_view);
      if (emptyStateView != null) {
        messageView = new EmptyStateView(emptyStateView);
        emptyView = messageView;
      }
      unbinder = ButterKnife.bind(this, rootView);
    }
  }

  public EmptyStateView getNoDataView() {
    return messageView;
  }

  public void setUp() {
    // Only this attaches the pull listener; the constructor does not.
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

  /**
   * Unless a subclass overrides it, a pull only stops the spinner again.
   */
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
    // Built once and reused; setCancelable(false) stops the back button and outside taps from
    // closing it.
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
    // Stops the spinner and the dialog together, whichever one is showing.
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
    // Cleared so a later showBlockingLoader builds a new dialog; unbinder is set to null so a
    // second destroy does not unbind again.
    blockingLoader = null;
    if (unbinder != null) {
      unbinder.unbind();
      unbinder = null;
    }
  }

  public void release() {
    destroy();
  }

  /**
   * The section's loading indicator (the layout's progress_bar), or null when it has none.
   */
  public View getProgressBar() {
    // Looked up on each call, not cached.
    return rootView != null ? rootView.findViewById(R.id.progress_bar) : null;
  }
}

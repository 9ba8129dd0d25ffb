/*
 * ButterKnife binding for TopStoryController. The constructor finds the list and the root view by
 * id in the given view and writes them into the target, failing with the field's name if either is
 * missing. unbind clears both fields.
 */
package com.ixlevio.landing.dashboard.controller.topstories;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bharattrackingais.R;

public class TopStoryController_ViewBinding implements Unbinder {
  private TopStoryController target;

  @UiThread
  public TopStoryController_ViewBinding(TopStoryController target, View source) {
    this.target = target;

    target.rvStories = Utils.findRequiredViewAsType(source, R.id.rv_stories, "field 'rvStories'", RecyclerView.class);
    target.topStoryRoot = Utils.findRequiredView(source, R.id.top_story_root, "field 'topStoryRoot'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TopStoryController target = this.target;
    // A second unbind throws, because target is set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvStories = null;
    target.topStoryRoot = null;
  }
}

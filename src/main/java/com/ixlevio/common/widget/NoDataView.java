package com.ixlevio.common.widget;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bharattrackingais.R;

/**
 * The empty-state block of a list screen (R.id.empty_view): a title, a sub-title and a hint shown
 * in place of the list. Does nothing when the screen has no such block.
 */
public class NoDataView {

  @Nullable
  private final View view;

  public NoDataView(@Nullable View view) {
    this.view = view;
  }

  public void setMessages(String title, String subTitle, String hint) {
    setText(R.id.empty_title, title);
    setText(R.id.empty_sub_title, subTitle);
    setText(R.id.empty_hint, hint);
  }

  public void show() {
    if (view != null) {
      view.setVisibility(View.VISIBLE);
    }
  }

  public void hide() {
    if (view != null) {
      view.setVisibility(View.GONE);
    }
  }

  private void setText(int id, String text) {
    TextView textView = view != null ? view.findViewById(id) : null;
    if (textView != null) {
      textView.setText(text);
      textView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }
  }
}

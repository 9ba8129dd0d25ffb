/*
 * Custom LinearLayout that looks up its title, sub title and hint children by id on every setTexts
 * call, so views added after construction are still found.
 */
package com.ixlevio.common.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bharattrackingais.R;

/**
 * The empty state of a list screen: a title, a sub title and a hint, each hidden while it has no
 * text.
 */
public class EmptyView extends LinearLayout {

  public EmptyView(Context context) {
    super(context);
  }

  public EmptyView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public EmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  /**
   * Shows or hides the whole layout, whatever its lines hold.
   */
  public void show() {
    setVisibility(View.VISIBLE);
  }

  public void hide() {
    setVisibility(View.GONE);
  }

  public void setTexts(String title, String subTitle, String hint) {
    setText(R.id.empty_title, title);
    setText(R.id.empty_sub_title, subTitle);
    setText(R.id.empty_hint, hint);
  }

  /**
   * A missing child is skipped; null or "" hides the line, while " " leaves it shown.
   */
  private void setText(int id, String text) {
    TextView view = findViewById(id);
    if (view == null) {
      return;
    }
    view.setText(text);
    view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
  }
}

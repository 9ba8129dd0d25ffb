/*
 * Wraps an empty-state layout that is already inflated, finding its three text views once in the
 * constructor. show and hide switch the whole layout, and setTexts does the same as setMessages.
 */
package com.ixlevio.common.widget;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bharattrackingais.R;

/**
 * The message a list section shows in place of its rows (the layout's empty_view): a title, a
 * line under it and a hint; a blank line is hidden.
 */
public class EmptyStateView {

  private final View view;
  private final TextView title;
  private final TextView subTitle;
  private final TextView hint;

  public EmptyStateView(View view) {
    this.view = view;
    title = view.findViewById(R.id.empty_title);
    subTitle = view.findViewById(R.id.empty_sub_title);
    hint = view.findViewById(R.id.empty_hint);
  }

  public void setMessages(String title, String subTitle, String hint) {
    setText(this.title, title);
    setText(this.subTitle, subTitle);
    setText(this.hint, hint);
  }

  public void setTexts(String title, String subTitle, String hint) {
    setMessages(title, subTitle, hint);
  }

  public void show() {
    view.setVisibility(View.VISIBLE);
  }

  public void hide() {
    view.setVisibility(View.GONE);
  }

  /**
   * A text view missing from the layout is skipped. Only null or "" hides a line, so " " stays
   * visible.
   */
  private static void setText(TextView textView, String text) {
    if (textView == null) {
      return;
    }
    textView.setText(text);
    textView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
  }
}

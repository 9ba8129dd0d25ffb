/*
 * Popup menu built through PowerMenuBuilder. The builder's adapter feeds a ListView inside a
 * CardView, and that card becomes the content of a focusable PopupWindow. Taps pass the row
 * position and item to the builder's listener. The menu and the builder share one adapter, so
 * items added or removed through either show in the popup.
 */
package com.ixlevio.common.customviews.powermenu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.cardview.widget.CardView;

import java.util.List;

/**
 * Popup menu that lists its items with a caller-supplied adapter, drops down from an anchor view
 * and reports taps to a listener.
 */
public class CustomPowerMenu<T> {

  private final PopupWindow popupWindow;
  private final PowerMenuAdapter<T> adapter;
  private final PowerMenuAnchor anchor;

  @SuppressWarnings("unchecked")
  private CustomPowerMenu(PowerMenuBuilder<T> builder) {
    // Shared with the builder, not copied, so addItem calls made before build are the rows shown.
    adapter = builder.adapter;
    anchor = builder.anchor;
    Context context = builder.context;

    ListView listView = new ListView(context);
    listView.setAdapter(adapter);
    listView.setDivider(null);
    // Reads builder.listener at tap time, so a listener set on the builder after build still
    // receives clicks.
    listView.setOnItemClickListener((parent, view, position, id) -> {
      if (builder.listener != null) {
        // The cast is needed because the adapter's getItem returns Object. A tap does not close
        // the popup, so the listener must call dismiss if the menu should close.
        builder.listener.onItemClick(position, (T) adapter.getItem(position));
      }
    });

    CardView cardView = new CardView(context);
    cardView.setRadius(builder.menuRadius);
    cardView.setCardElevation(builder.menuShadow);
    // Compat padding leaves room inside the card for its shadow.
    cardView.setUseCompatPadding(true);
    cardView.addView(listView, new ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

    // A width of 0 or less wraps the content.
    int width = builder.width > 0 ? builder.width : ViewGroup.LayoutParams.WRAP_CONTENT;
    // A focusable popup takes touches and the back key. With outside touches and a background
    // drawable set, a tap outside dismisses it.
    popupWindow = new PopupWindow(cardView, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    popupWindow.setOutsideTouchable(true);
    popupWindow.setBackgroundDrawable(new ColorDrawable(
        builder.showBackground ? Color.argb(64, 0, 0, 0) : Color.TRANSPARENT));
    popupWindow.setElevation(builder.menuShadow);
  }

  public void showAsDropDown(View anchorView) {
    // The guard keeps a second call from showing the popup again while it is open.
    if (!popupWindow.isShowing()) {
      // No offset; the anchor only sets the gravity.
      popupWindow.showAsDropDown(anchorView, 0, 0, anchor.getGravity());
    }
  }

  public void dismiss() {
    if (popupWindow.isShowing()) {
      popupWindow.dismiss();
    }
  }

  public void hide() {
    dismiss();
  }

  public boolean isShowing() {
    return popupWindow.isShowing();
  }

  public List<T> getItemList() {
    return adapter.getItemList();
  }

  public void removeItem(T item) {
    adapter.removeItem(item);
  }

  public static class PowerMenuBuilder<T> {

    private final Context context;
    private final PowerMenuAdapter<T> adapter;
    private int width;
    private boolean showBackground = true;
    private PowerMenuListener<T> listener;
    /**
     * Default placement, changed through setAnimation.
     */
    private PowerMenuAnchor anchor = PowerMenuAnchor.SHOWUP_TOP_LEFT;
    /**
     * Radius and shadow default to 0: a square card with no shadow.
     */
    private float menuRadius;
    private float menuShadow;

    public PowerMenuBuilder(Context context, PowerMenuAdapter<T> adapter) {
      this.context = context;
      this.adapter = adapter;
    }

    public PowerMenuBuilder<T> addItem(T item) {
      adapter.addItem(item);
      return this;
    }

    public PowerMenuBuilder<T> setWidth(int width) {
      this.width = width;
      return this;
    }

    public PowerMenuBuilder<T> setShowBackground(boolean showBackground) {
      this.showBackground = showBackground;
      return this;
    }

    public PowerMenuBuilder<T> setOnMenuItemClickListener(PowerMenuListener<T> listener) {
      this.listener = listener;
      return this;
    }

    public PowerMenuBuilder<T> setAnimation(PowerMenuAnchor anchor) {
      this.anchor = anchor;
      return this;
    }

    public PowerMenuBuilder<T> setMenuRadius(float menuRadius) {
      this.menuRadius = menuRadius;
      return this;
    }

    public PowerMenuBuilder<T> setMenuShadow(float menuShadow) {
      this.menuShadow = menuShadow;
      return this;
    }

    public CustomPowerMenu<T> build() {
      return new CustomPowerMenu<>(this);
    }
  }
}

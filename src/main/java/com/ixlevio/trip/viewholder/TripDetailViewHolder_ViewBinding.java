/*
 * Binds the trip detail holder's views from the source view after the parent binding has bound the
 * base swipe-refresh views. These are a recycler view, a progress bar, an error layout, and five
 * LocoTextViews for trip title, maker, current status, current location and assigned cards. unbind
 * nulls the same eight fields, then lets the parent clear its own, and throws if called a second
 * time.
 */
package com.ixlevio.trip.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.bharattrackingais.R;
import com.ixlevio.common.widget.LocoTextView;
import com.ixlevio.common.widget.SwipeRefreshBaseViewHolder_ViewBinding;

public class TripDetailViewHolder_ViewBinding extends SwipeRefreshBaseViewHolder_ViewBinding {
  private TripDetailViewHolder target;

  public TripDetailViewHolder_ViewBinding(TripDetailViewHolder target, View source) {
    // The parent binding runs first, so the base holder's fields are set before these lookups.
    super(target, source);

    this.target = target;

    // Each findRequiredViewAsType call throws an IllegalStateException naming the field when the
    // id is missing from the layout or the view is not of the given class.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.card_passbook_recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.main_progress, "field 'progressBar'", ProgressBar.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'linearLayout'", LinearLayout.class);
      target.mTripTitle = Utils.findRequiredViewAsType(source,R.id.tv_detail_title,
              "field 'mTripTitle'",LocoTextView.class);

      target.mMaker = Utils.findRequiredViewAsType(source,R.id.tv_detail_maker,
              "field 'mMaker'",LocoTextView.class);

      target.mCurrentStatus = Utils.findRequiredViewAsType(source,R.id.tv_detail_current_status,
              "field 'mCurrentStatus'",LocoTextView.class);

      target.mCurrentLocation = Utils.findRequiredViewAsType(source,R.id.tv_detail_current_location,
              "field 'mCurrentLocation'",LocoTextView.class);

      target.mCardsAssigned = Utils.findRequiredViewAsType(source,R.id.tv_detail_cards_assigned,
              "field 'mCardsAssigned'",LocoTextView.class);
  }

  @Override
  public void unbind() {
    TripDetailViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first means a repeated unbind fails at the check above instead of clearing
    // the fields again.
    this.target = null;

    target.recyclerView = null;
    target.progressBar = null;
    target.linearLayout = null;
      target.mTripTitle = null;
      target.mMaker = null;
      target.mCurrentStatus = null;
      target.mCurrentLocation = null;
      target.mCardsAssigned = null;
    // The parent is unbound last, after this class's own fields are cleared.
    super.unbind();
  }
}

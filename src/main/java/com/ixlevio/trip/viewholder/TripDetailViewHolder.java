/*
 * Holds the views of a trip detail screen, bound through @BindView: a list, a progress bar, an
 * error layout, and five text views for title, maker, status, location and assigned cards. A
 * pull-to-refresh marks the refresh as started, then asks the TripDetailLoader to load the data
 * again.
 */
package com.ixlevio.trip.viewholder;

import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bharattrackingais.R;
import com.ixlevio.common.widget.LocoTextView;
import com.ixlevio.common.widget.SwipeRefreshBaseViewHolder;
import com.ixlevio.trips.data.TripDetailLoader;

public class TripDetailViewHolder extends SwipeRefreshBaseViewHolder {

    /**
     * Set once by the constructor and used on every refresh.
     */
    private TripDetailLoader helper;
    @BindView(R.id.card_passbook_recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.main_progress)
    ProgressBar progressBar;
    @BindView(R.id.error_layout)
    LinearLayout linearLayout;

    @BindView(R.id.tv_detail_title)
    LocoTextView mTripTitle;
    @BindView(R.id.tv_detail_maker)
    LocoTextView mMaker;
    @BindView(R.id.tv_detail_current_status)
    LocoTextView mCurrentStatus;
    @BindView(R.id.tv_detail_current_location)
    LocoTextView mCurrentLocation;
    @BindView(R.id.tv_detail_cards_assigned)
    LocoTextView mCardsAssigned;


    @Override
    public void onRefresh() {
        // startRefresh runs first, so the base holder's refresh state is set before the loader is
        // asked for data.
        startRefresh();
        helper.loadData();
    }

    protected TripDetailViewHolder(TripDetailLoader helper) {
        super(null);
        this.helper = helper;
    }

}

package com.ixlevio.trip.viewholder;

import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixlevio.common.widget.LocoTextView;
import com.ixlevio.common.widget.SwipeRefreshBaseViewHolder;
import com.ixlevio.trips.data.TripDetailLoader;

public class TripDetailViewHolder extends SwipeRefreshBaseViewHolder {

    private TripDetailLoader helper;
    @BindView
    RecyclerView recyclerView;
    @BindView
    ProgressBar progressBar;
    @BindView
    LinearLayout linearLayout;

    @BindView
    LocoTextView mTripTitle;
    @BindView
    LocoTextView mMaker;
    @BindView
    LocoTextView mCurrentStatus;
    @BindView
    LocoTextView mCurrentLocation;
    @BindView
    LocoTextView mCardsAssigned;


    /**
     * helper is never assigned in this class, so it must be set before a refresh or loadData
     * throws a NullPointerException.
     */
    @Override
    public void onRefresh() {
        startRefresh();
        helper.loadData();
    }

    /**
     * Passes null to the base class, so the base class must accept a missing value.
     */
    protected TripDetailViewHolder() {
        super(null);
    }

}

/*
 * An abstract offer fragment that wires two bound cards once the view is inflated. The call card
 * dials the number a subclass returns, and the banner card runs the subclass's click handler. The
 * bound fields must already be set when onFragmentViewInflated runs.
 */
package com.ixlevio.landing.dashboard.controller.offercard;

import androidx.cardview.widget.CardView;

import butterknife.BindView;

import com.bharattrackingais.R;
import com.ixlevio.common.base.BaseFragment;
import com.ixlevio.factory.ActivityNavigator;

public abstract class BaseOfferFragment extends BaseFragment {

    @BindView(R.id.card_view)
    CardView banner;
    @BindView(R.id.button_call_us)
    CardView callUs;

    ActivityNavigator callHelper;

    @Override
    public void onFragmentViewInflated() {
        callUs.setOnClickListener(v -> {
            callNumber(getCallNumber());
        });

        banner.setOnClickListener(v -> {
            onBannerClicked();
        });
    }

    public abstract void onBannerClicked();

    public abstract String getCallNumber();
    private void callNumber(String number){
        callHelper.openDialer(getActivity(),number);
    }
}

/*
 * Shows a toast when a VehicleStateException is posted on the EventBus as the reply to an
 * insurance call request, handled on the main thread. One message gives a long "received" toast,
 * another gives a short "denied" toast, and any other message is ignored. offerCard must be bound
 * first, because the context comes from it.
 */
package com.ixlevio.landing.dashboard.controller.offercard;

import android.content.Context;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import butterknife.BindView;

import com.bharattrackingais.R;
import com.ixlevio.landing.vehicle.exception.VehicleStateException;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InsuranceOfferCardController {
    @BindView(R.id.card_view)
    CardView offerCard;
    private Context context;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusReceived(VehicleStateException vehicleStateException) {
        // The context is read again from the card on each event.
        context = offerCard.getContext();
        if (vehicleStateException.getMessage().equals("post_request_call_for_insurance")) {
            Toast.makeText(context, context.getString(R.string.req_received), Toast.LENGTH_LONG).show();
        } else if (vehicleStateException.getMessage().equals("post_request_call_insurance_declined")) {
            Toast.makeText(context, context.getString(R.string.call_req_denied), Toast.LENGTH_SHORT).show();
        }
    }
}

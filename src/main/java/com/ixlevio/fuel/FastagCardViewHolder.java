/*
 * Renders one FasTag row in a list and handles taps on it. bind chooses the row's look from the
 * tag's numeric status and updates the holder's existing views. It then stores the tag so the row
 * click listener can act on it later. Every row tap is tracked, but only status 11 opens details.
 * The apply button is shown only for statuses 0 and 1, and it opens the apply flow for the id kept
 * in the button's view tag. For status 7, confirming the vehicle is requested by posting an event
 * on the default EventBus.
 */
package com.ixlevio.fuel;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bharattrackingais.R;
import com.ixlevio.common.widget.LocoButton;
import com.ixlevio.geo.ErrorLogger;
import com.ixlevio.fastag.FastagHttpApiService;
import com.ixlevio.fastag.model.FasTag;
import com.ixlevio.factory.ActivityNavigator;
import com.ixlevio.landing.vehicle.manager.VehicleManager;
import com.ixlevio.reports.adapter.VehicleItem;
import com.ixlevio.analytics3.AnalyticsTracker;
import com.ixlevio.analytics.AnalyticsTracker.ActionTracker;
import com.ixlevio.component.ComponentFactory;
import com.ixlevio.core.adapter.BaseViewHolder;
import com.ixlevio.utils.CurrencyFormatter;
import com.ixlevio.utils.TimeConstants;
import com.ixlevio.core.format.DateFormats;
import com.ixlevio.landing.injection.exception.InjectionException;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class FastagCardViewHolder extends BaseViewHolder<FasTag> {

    @BindView(R.id.card_image)
    ImageView cardImage;

    @BindView(R.id.card_number)
    TextView cardNumber;

    @BindView(R.id.vehicle_img)
    ImageView vehicleImage;

    @BindView(R.id.vehicle_number)
    TextView vehicleNumber;

    @BindView(R.id.card_balance)
    TextView cardBalance;

    @BindView(R.id.last_txn_time)
    TextView lastTxnTime;

    @BindView(R.id.paid)
    TextView paid;

    @BindView(R.id.card_state)
    TextView cardState;

    @BindView(R.id.button_apply)
    LocoButton buttonApply;

    /**
     * Holds the last non-null tag passed to bind. The row click listener reads it when tapped, so
     * a row tap before the first such bind would find it null.
     */
    private FasTag fastag;

    FastagHttpApiService fastagApiService;

    /**
     * Both click listeners call this, so it has to be set before any tap; apart from the injector
     * call in the constructor, nothing in this class assigns it.
     */
    ActivityNavigator navigator;

    public FastagCardViewHolder(View itemView, boolean isPaginated) {
        super(itemView);
        // Asks the app-wide component's injector to fill this holder's dependencies, which the
        // click listeners rely on.
        ComponentFactory.getInstance().getComponent().getInjector().inject(FastagCardViewHolder.this);
    }

    @Override
    public void bind(FasTag fastag) {
        // A null tag returns before any view or the stored fastag changes, so a reused row keeps
        // the previous row's content and click target.
        if (fastag == null) {
            return;
        }
        Context context = itemView.getContext();
        this.fastag = fastag;

        int status = fastag.getStatus();
        // paid is hidden here for every status and is shown again only by status 11.
        paid.setVisibility(View.GONE);
        VehicleItem vehicleItem = VehicleManager.getInstance().getItemFromId(fastag.getAssignedTo());
        // When the assigned vehicle id is not found, the miss is logged with the tag's unique id
        // and vehicleNumber keeps its current text; status 7 replaces that text anyway.
        if (vehicleItem == null) {
            ErrorLogger.logFastagNotFound(fastag.getUniqueId());
        } else {
            vehicleNumber.setText(vehicleItem.getVehicleNumber());
        }
        // Only status 7 sets a vehicle number click listener, so it is cleared first for every
        // other status.
        vehicleNumber.setOnClickListener(null);
        vehicleNumber.setClickable(false);
        // Each case resets only the views it touches. A view made visible by another status can
        // carry over on a reused row.
        switch (status) {
            // Statuses 0 and 1 render identically: greyed card and vehicle, no balance, time or
            // state, and the apply button wired to this tag's unique id. Any status without a
            // case, such as 2, changes only paid and the vehicle number steps above.
            case 0: {
                vehicleNumber.setTextColor(context.getResources().getColor(R.color.smalltext_lightgrey));
                vehicleImage.setImageResource(R.drawable.ic_vehicle_1_unassigned);
                cardNumber.setTextColor(context.getResources().getColor(R.color.black_30));
                cardNumber.setText(fastag.getSerialNumber());
                cardImage.setImageResource(R.drawable.ic_fastag_card_disable);
                lastTxnTime.setVisibility(View.GONE);
                cardBalance.setVisibility(View.GONE);
                cardState.setVisibility(View.GONE);

                buttonApply.setVisibility(View.VISIBLE);
                buttonApply.setOnClickListener(applyClickListener);
                // The id travels in the button's view tag, so the one applyClickListener of this
                // holder always reads the id of the currently bound tag.
                buttonApply.setTag(fastag.getUniqueId());
                break;
            }
            case 1: {
                vehicleNumber.setTextColor(context.getResources().getColor(R.color.smalltext_lightgrey));
                vehicleImage.setImageResource(R.drawable.ic_vehicle_1_unassigned);
                cardNumber.setTextColor(context.getResources().getColor(R.color.black_30));
                cardNumber.setText(fastag.getSerialNumber());
                cardImage.setImageResource(R.drawable.ic_fastag_card_disable);
                lastTxnTime.setVisibility(View.GONE);
                cardBalance.setVisibility(View.GONE);
                cardState.setVisibility(View.GONE);

                buttonApply.setVisibility(View.VISIBLE);
                buttonApply.setOnClickListener(applyClickListener);
                buttonApply.setTag(fastag.getUniqueId());
                break;
            }
            // Status 7 asks the user to confirm the vehicle: the vehicle label is replaced by a
            // blue prompt and made clickable, and the apply button is hidden.
            case 7: {
                buttonApply.setVisibility(View.GONE);
                cardNumber.setTextColor(context.getResources().getColor(R.color.black_30));
                cardNumber.setText(fastag.getSerialNumber());
                cardImage.setImageResource(R.drawable.ic_fastag_card_disable);
                lastTxnTime.setVisibility(View.GONE);
                cardBalance.setVisibility(View.GONE);

                vehicleImage.setVisibility(View.VISIBLE);
                vehicleNumber.setVisibility(View.VISIBLE);
                vehicleNumber.setText(R.string.confirm_vehicle);
                vehicleImage.setImageResource(R.drawable.ic_vehicle_1_unassigned);
                cardState.setVisibility(View.GONE);
                vehicleNumber.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.dark_sky_blue));

                // The lambda captures this bind's fastag, so the posted InjectionException carries
                // the "open_attach_fastag_dialog" key and this tag's id until the next bind clears
                // the listener.
                vehicleNumber.setOnClickListener(view -> {
                    AnalyticsTracker.trackEvent("Fastag_List_Confirm_Vehicle");
                    EventBus.getDefault().post(new InjectionException("open_attach_fastag_dialog", fastag.getUniqueId()));
                });
                break;
            }
            // Statuses 3 and 6 share the greyed layout and show an orange under-verification
            // state; unlike 0 and 1 they hide the apply button.
            case 3:
            case 6: {
                buttonApply.setVisibility(View.GONE);
                vehicleNumber.setTextColor(context.getResources().getColor(R.color.smalltext_lightgrey));
                vehicleImage.setImageResource(R.drawable.ic_vehicle_1_unassigned);
                cardNumber.setTextColor(context.getResources().getColor(R.color.black_30));
                cardNumber.setText(fastag.getSerialNumber());
                cardImage.setImageResource(R.drawable.ic_fastag_card_disable);
                lastTxnTime.setVisibility(View.GONE);
                cardBalance.setVisibility(View.GONE);

                cardState.setVisibility(View.VISIBLE);
                cardState.setText(R.string.under_verification);
                cardState.setTextColor(context.getResources().getColor(R.color.alerttext_orange));
                break;
            }
            // Status 11 is the active-card layout: it shows paid, the last transaction amount in
            // cardBalance, the last transaction line, and the dark vehicle icon and text.
            case 11: {
                buttonApply.setVisibility(View.GONE);
                // The amount gets a rupee prefix: a value of 250.0 shows "₹ " followed by whatever
                // CurrencyFormatter.format returns for 250.0.
                Double balance = fastag.getLastTxnAmount();
                paid.setVisibility(View.VISIBLE);
                cardBalance.setText(String.format("₹ %s", CurrencyFormatter.format(balance)));
                cardNumber.setTextColor(context.getResources().getColor(R.color.listprimary_black));
                cardNumber.setText(fastag.getSerialNumber());
                cardImage.setImageResource(R.drawable.ic_fastag_card_icon);
                lastTxnTime.setVisibility(View.VISIBLE);
                cardBalance.setVisibility(View.VISIBLE);

                vehicleImage.setVisibility(View.VISIBLE);
                vehicleImage.setImageResource(R.drawable.ic_vehicle_icon);
                vehicleNumber.setVisibility(View.VISIBLE);

                cardState.setVisibility(View.GONE);
                vehicleNumber.setTextColor(context.getResources().getColor(R.color.listprimary_black));
                String timeElapsed;
                String lastTxnSubtitle = "";
                String tollPlazaName = fastag.getLastTxnTollName();
                // A null, zero or negative timestamp shows the no-transactions string instead of a
                // time.
                if (fastag.getLastTxnTs() != null && fastag.getLastTxnTs() > 0) {
                    timeElapsed = String.format(" %s,%s",
                            DateFormats.INSTANCE.timeOnlyFormat().format(new Date(fastag.getLastTxnTs())),
                            TimeConstants.formatElapsed(fastag.getLastTxnTs()));

                } else {
                    timeElapsed = context.getString(R.string.no_txns);
                }
                String tollPlaza = "";
                if (tollPlazaName != null) {
                    tollPlaza = tollPlazaName + ", ";
                }
                // For example, toll name "Plaza A" with a valid timestamp gives "Plaza A, " then "
                // <time>,<elapsed>"; a null toll name leaves only timeElapsed.
                lastTxnSubtitle = tollPlaza + timeElapsed;

                lastTxnTime.setText(lastTxnSubtitle);


                // Either block flag replaces the card image set above with the blocked one and
                // shows a red blocked state; without a flag cardState stays hidden.
                if (fastag.isUserBlocked() || fastag.isAdminBlocked()) {
                    cardImage.setImageResource(R.drawable.ic_fastag_card_blocked);
                    cardState.setVisibility(View.VISIBLE);

                    cardState.setText(R.string.blocked_text);
                    cardState.setTextColor(context.getResources().getColor(R.color.errortext_red));
                }
                break;
            }

            // Status 12 uses the greyed layout with a black rejected state and no apply button.
            case 12: {
                buttonApply.setVisibility(View.GONE);
                vehicleNumber.setTextColor(context.getResources().getColor(R.color.smalltext_lightgrey));
                vehicleImage.setImageResource(R.drawable.ic_vehicle_1_unassigned);
                cardNumber.setTextColor(context.getResources().getColor(R.color.black_30));
                cardNumber.setText(fastag.getSerialNumber());
                cardImage.setImageResource(R.drawable.ic_fastag_card_disable);
                lastTxnTime.setVisibility(View.GONE);
                cardBalance.setVisibility(View.GONE);

                cardState.setVisibility(View.VISIBLE);
                cardState.setText(R.string.rejected);
                cardState.setTextColor(context.getResources().getColor(R.color.black));
                break;
            }
        }
    }


    @Override
    public void bindClickListener() {
        // The listener is set once per holder and reads the stored fastag at tap time, so it acts
        // on the tag from the latest non-null bind.
        itemView.setOnClickListener(view -> {
            AnalyticsTracker.trackEvent("Fastag_List_Item");
            // Only status 11 opens the details screen; other statuses record the tap and do
            // nothing more.
            if (fastag.getStatus() == 11) {
                navigator.openDetails(itemView.getContext(), fastag.getUniqueId());
            }
        });
    }

    /**
     * Reads the id from the clicked view's tag rather than from the stored fastag, so it depends
     * on cases 0 and 1 having set that tag.
     */
    private View.OnClickListener applyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            navigator.openApply(view.getContext(), (String) view.getTag());
            // Records the row's adapter position at the moment of the click under "Cards".
            ActionTracker.INSTANCE.trackCount("Cards", getAdapterPosition());
            AnalyticsTracker.trackEvent("Fastag_list_item_apply");
        }
    };
}

/*
 * Renders one prepaid card row. bind turns a PrepaidCard into a card icon, card number, assigned
 * vehicle, rupee balance and last-use text, and looks up the vehicle in VehicleManager by the
 * card's vehicle id. It also remembers the card, so a row click can post an
 * open_card_detail_fragment event with that card's unique id.
 */
package com.ixlevio.fuel;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bharattrackingais.R;
import com.bumptech.glide.request.RequestOptions;
import com.ixlevio.component.ComponentFactory;
import com.ixlevio.core.format.DateFormats;
import com.ixlevio.core.adapter.BaseViewHolder;
import com.ixlevio.utils.CurrencyFormatter;
import com.ixlevio.utils.TimeConstants;
import com.ixlevio.landing.injection.exception.InjectionException;
import com.ixlevio.landing.vehicle.manager.VehicleManager;
import com.ixlevio.reports.adapter.VehicleItem;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class PrepaidCardViewHolder extends BaseViewHolder<PrepaidCard> {

    /**
     * Null until bind first runs. The click listener reads it at click time.
     */
    private PrepaidCard boundCard;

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

    RequestOptions imageRequestOptions;

    public PrepaidCardViewHolder(View itemView, boolean isSelected) {
        super(itemView);
        ComponentFactory.getInstance().getViewHolderComponent().inject(this);
    }

    @Override
    public void bindClickListener() {
        // boundCard is read when the row is clicked, not when the listener is set, so a recycled
        // holder posts the most recently bound card.
        itemView.setOnClickListener(view -> EventBus.getDefault().post(new InjectionException("open_card_detail_fragment", boundCard.getUniqueId())));
    }

    @Override
    public void bind(PrepaidCard model) {
        Context context = itemView.getContext();

        Double cardBalanceValue = model.getBalance();

        Long vehicleId = model.getVehicleIdList();

        VehicleItem item;
        // A null vehicle id and an id that VehicleManager does not know both end up showing the
        // no_vehicle text.
        if (vehicleId != null)
            item = VehicleManager.getInstance().getItemFromId(vehicleId);
        else
            item = null;
        String vehicleText = item != null ? item.getVehicleNumber() : context.getString(R.string.no_vehicle);
        // The colour and the icon below follow the vehicle id, not the lookup. An id missing from
        // VehicleManager still gets black text and the assigned icon, but with the no_vehicle
        // label.
        int vehicleNumberColor = vehicleId != null ? R.color.listprimary_black : R.color.smalltext_lightgrey;

        // A timestamp of zero or less shows no_txns. Otherwise the text is last_used, a space, the
        // time of day, then " , " and the date from TimeConstants.
        String txnViewText = model.getLastTxnTs() > 0
                ? (context.getString(R.string.last_used)
                + " " + DateFormats.INSTANCE.timeOnlyFormat().format(new Date(model.getLastTxnTs()))
                + " , " + TimeConstants.formatDate(model.getLastTxnTs()))
                : context.getString(R.string.no_txns);

        int cardLogo = model.isBlocked()
                ? R.drawable.ic_prepaid_card_icon_blocked
                : R.drawable.ic_prepaid_card_icon;

        int assignVehicle = vehicleId != null ?
                R.drawable.ic_vehicle_1_black : R.drawable.ic_vehicle_1_unassigned;

        cardImage.setImageResource(cardLogo);
        vehicleImage.setImageResource(assignVehicle);
        cardNumber.setText(model.getCardNumber());
        vehicleNumber.setText(vehicleText);
        vehicleNumber.setTextColor(context.getResources().getColor(vehicleNumberColor));
        // The balance is unboxed here, so it must be non-null. The text is the rupee sign, a space
        // and the CurrencyFormatter output.
        cardBalance.setText(String.format("\u20b9 %s", CurrencyFormatter.format(cardBalanceValue.doubleValue())));
        lastTxnTime.setText(txnViewText);

        // Stored only after every view is updated, so a click always refers to the card that is
        // shown.
        boundCard = model;
    }
}

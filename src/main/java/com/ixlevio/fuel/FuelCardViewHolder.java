/*
 * Renders one fuel card row: its number, balance, linked vehicle and last use. bind computes every
 * displayed value from the FuelCardItem, sets all six views, and then stores the item. The row
 * click listener reads that stored item and posts an "open_card_detail_fragment" event with the
 * card's unique id on the default EventBus.
 */
package com.ixlevio.fuel;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bharattrackingais.R;
import com.bumptech.glide.request.RequestOptions;
import com.ixlevio.landing.vehicle.manager.VehicleManager;
import com.ixlevio.component.ComponentFactory;
import com.ixlevio.core.adapter.BaseViewHolder;
import com.ixlevio.utils.CurrencyFormatter;
import com.ixlevio.utils.TimeConstants;
import com.ixlevio.core.format.DateFormats;
import com.ixlevio.reports.adapter.VehicleItem;
import com.ixlevio.landing.injection.exception.InjectionException;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class FuelCardViewHolder extends BaseViewHolder<FuelCardItem> {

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

    RequestOptions requestOptions;

    private FuelCardItem card;

    public FuelCardViewHolder(View itemView, boolean isPaginated) {
        super(itemView);
        ComponentFactory.getInstance().getComponent().getInjector().inject(FuelCardViewHolder.this);
    }

    @Override
    public void bind(FuelCardItem fuelCardItem) {
        Context context = itemView.getContext();
        Double cardBalanceValue = fuelCardItem.getBalance();
        Long vehicleId = fuelCardItem.getVehicleIdList();
        VehicleItem vehicleItem = null;
        if (vehicleId != null) {
            vehicleItem = VehicleManager.getInstance().getItemFromId(vehicleId);
        }
        // The colour and icon depend on whether a vehicle id is present, while the label depends
        // on whether the lookup found it. An id unknown to VehicleManager therefore shows the
        // no-vehicle text in black with the black vehicle icon.
        String vehicleName = vehicleItem != null ? vehicleItem.getVehicleNumber() : context.getString(R.string.no_vehicle);
        int colorRes = vehicleId != null ? R.color.listprimary_black : R.color.smalltext_lightgrey;
        // A timestamp of zero or less shows the no-transactions string; otherwise the text is the
        // last-used label, a space, the time of day, " , " and the elapsed time.
        String lastTransaction = fuelCardItem.getLastTxnTs() > 0 ? context.getString(R.string.last_used) + " " + DateFormats.INSTANCE.timeOnlyFormat().format(new Date(fuelCardItem.getLastTxnTs())) + " , " + TimeConstants.formatElapsed(fuelCardItem.getLastTxnTs()) : context.getString(R.string.no_txns);
        int cardImageResource = fuelCardItem.isBlocked() ? R.drawable.ic_fuel_card_icon_blocked : R.drawable.ic_fuel_card_icon;
        int vehicleImageResource = vehicleId != null ? R.drawable.ic_vehicle_1_black : R.drawable.ic_vehicle_1_unassigned;
        cardImage.setImageResource(cardImageResource);
        vehicleImage.setImageResource(vehicleImageResource);
        cardNumber.setText(fuelCardItem.getCardNumber());
        vehicleNumber.setText(vehicleName);
        vehicleNumber.setTextColor(context.getResources().getColor(colorRes));
        cardBalance.setText(String.format("₹ %s", CurrencyFormatter.format(cardBalanceValue)));
        lastTxnTime.setText(lastTransaction);
        // Stored after all views are set; bind must run before a tap, since the click listener
        // reads card.
        card = fuelCardItem;
    }

    @Override
    public void bindClickListener() {
        // card is read when the row is tapped, so the event carries the id from the latest bind.
        itemView.setOnClickListener(view -> EventBus.getDefault().post(new InjectionException("open_card_detail_fragment", card.getUniqueId())));
    }
}

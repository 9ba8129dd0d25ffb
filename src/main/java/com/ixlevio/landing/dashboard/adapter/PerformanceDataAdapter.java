/*
 * RecyclerView adapter that binds each DashboardVehicleCard to a row showing its vehicle number
 * and value. setCards replaces the whole list and redraws every row. A row tap posts an
 * InjectionException carrying the vehicle id on the default EventBus, for whichever subscriber
 * handles that message.
 */
package com.ixlevio.landing.dashboard.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bharattrackingais.R;
import com.ixlevio.landing.dashboard.model.performance.DashboardVehicleCard;
import com.ixlevio.landing.injection.exception.InjectionException;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Rows of the dashboard fleet performance card: one vehicle and its value each. A tap opens the
 * vehicle.
 */
public class PerformanceDataAdapter extends RecyclerView.Adapter<PerformanceDataAdapter.Holder> {

    private final List<DashboardVehicleCard> cards = new ArrayList<>();

    /**
     * Null entries are dropped and a null list clears every row, so onBindViewHolder never sees a
     * null card. Example: [a, null, b] shows two rows.
     */
    public void setCards(List<DashboardVehicleCard> newCards) {
        cards.clear();
        if (newCards != null) {
            for (DashboardVehicleCard card : newCards) {
                if (card != null) {
                    cards.add(card);
                }
            }
        }
        // A full refresh, because the list is replaced wholesale and no diff is computed.
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_dashboard_performance, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        DashboardVehicleCard card = cards.get(position);
        holder.vehicleNumber.setText(card.getVehicleNumber());
        holder.value.setText(card.getValue());
        // The listener captures this bound card, so a recycled holder gets a fresh listener on
        // every bind. Rows without a vehicle id do nothing when tapped.
        holder.itemView.setOnClickListener(view -> {
            if (card.getVehicleId() != null) {
                EventBus.getDefault().post(new InjectionException("open_vehicle_detail_fragment", card.getVehicleId()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView vehicleNumber;
        final TextView value;

        Holder(View itemView) {
            super(itemView);
            vehicleNumber = itemView.findViewById(R.id.performance_vehicle_number);
            value = itemView.findViewById(R.id.performance_value);
        }
    }
}

/*
 * Adapts a list of PerformanceCard objects to three row layouts. The card's runtime class picks
 * the view type, onCreateViewHolder inflates the matching layout, and onBindViewHolder casts the
 * card to the type that holder expects. Any card that is neither a TrendCard nor a
 * HealthMatrixCard is treated as brief and bound as a SingleValueCard. The list is held by
 * reference, so changes made by the caller show only after the caller notifies the adapter.
 */
package com.ixlevio.vehicle1.performance.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bharattrackingais.R;
import com.ixlevio.vehicle1.performance.PerformanceEvent;
import com.ixlevio.vehicle1.performance.cards.HealthMatrixCard;
import com.ixlevio.vehicle1.performance.cards.PerformanceCard;
import com.ixlevio.vehicle1.performance.cards.SingleValueCard;
import com.ixlevio.vehicle1.performance.cards.TrendCard;
import com.ixlevio.vehicle1.performance.constants.PerformanceMetrics;

import org.greenrobot.eventbus.EventBus;

import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Performance card grid. Brief cards (type 1) take half a row; the health matrix (2) and trend
 * cards (3) take a full row. Tapping a brief card posts its card type as "brief_card_clicked".
 */
public class PerformanceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These view type ids only need to differ from each other. getItemViewType and
     * onCreateViewHolder must agree on them.
     */
    private static final int TYPE_BRIEF = 1;
    private static final int TYPE_HEALTH = 2;
    private static final int TYPE_TREND = 3;

    /**
     * Assigned, not copied, so the caller owns the list and its changes.
     */
    private final List<PerformanceCard> cards;

    public PerformanceAdapter(List<PerformanceCard> cards) {
        this.cards = cards;
    }

    @Override
    public int getItemViewType(int position) {
        PerformanceCard card = cards.get(position);
        // Every card that is neither a trend card nor a health card, whatever its class, maps to
        // TYPE_BRIEF.
        if (card instanceof TrendCard) return TYPE_TREND;
        if (card instanceof HealthMatrixCard) return TYPE_HEALTH;
        return TYPE_BRIEF;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case TYPE_TREND:
                return new TrendHolder(inflater.inflate(R.layout.item_performance_trend, parent, false));
            case TYPE_HEALTH:
                return new HealthHolder(inflater.inflate(R.layout.item_performance_health, parent, false));
            default:
                return new BriefHolder(inflater.inflate(R.layout.item_performance_brief, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PerformanceCard card = cards.get(position);
        // The holder class mirrors getItemViewType, so each cast matches the card. A brief holder
        // given a card that is not a SingleValueCard would throw ClassCastException.
        if (holder instanceof TrendHolder) {
            ((TrendHolder) holder).bind((TrendCard) card);
        } else if (holder instanceof HealthHolder) {
            ((HealthHolder) holder).bind((HealthMatrixCard) card);
        } else {
            ((BriefHolder) holder).bind((SingleValueCard) card);
        }
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    /**
     * Uses the card's own title and looks up the metric title for its type only when that title is
     * null. An empty title is kept as it is.
     */
    private static String titleOf(PerformanceCard card) {
        return card.getCardTitle() != null ? card.getCardTitle()
                : PerformanceMetrics.MetricInfo.getTitle(card.getCardType());
    }

    /**
     * Null shows "-". Otherwise the value gets one decimal in the device locale, so 3.46 gives
     * "3.5", or "3,5" where the decimal mark is a comma.
     */
    private static String format(Double value) {
        return value == null ? "-" : String.format(Locale.getDefault(), "%.1f", value);
    }

    static class BriefHolder extends RecyclerView.ViewHolder {
        private final TextView title;
        private final TextView value;
        private final TextView unit;

        BriefHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.performance_title);
            value = itemView.findViewById(R.id.performance_value);
            unit = itemView.findViewById(R.id.performance_unit);
        }

        void bind(SingleValueCard card) {
            title.setText(titleOf(card));
            value.setText(format(card.getValue()));
            // A null unit is shown as empty text.
            unit.setText(card.getUnit());
            // The listener is replaced on every bind and captures the current card, so a recycled
            // holder posts the type of the card it now shows.
            itemView.setOnClickListener(v -> EventBus.getDefault()
                    .post(new PerformanceEvent("brief_card_clicked", card.getCardType())));
        }
    }

    static class TrendHolder extends RecyclerView.ViewHolder {
        private final TextView title;
        private final TextView last1d;
        private final TextView last7d;
        private final TextView last30d;
        private final TextView unit;

        TrendHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.performance_title);
            last1d = itemView.findViewById(R.id.performance_last_1d);
            last7d = itemView.findViewById(R.id.performance_last_7d);
            last30d = itemView.findViewById(R.id.performance_last_30d);
            unit = itemView.findViewById(R.id.performance_unit);
        }

        void bind(TrendCard card) {
            title.setText(titleOf(card));
            last1d.setText(format(card.getLast1d()));
            last7d.setText(format(card.getLast7d()));
            last30d.setText(format(card.getLast30d()));
            unit.setText(card.getUnit());
        }
    }

    static class HealthHolder extends RecyclerView.ViewHolder {
        private final TextView title;
        private final LinearLayout rows;

        HealthHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.performance_title);
            rows = itemView.findViewById(R.id.performance_health_rows);
        }

        void bind(HealthMatrixCard card) {
            title.setText(titleOf(card));
            // Holders are recycled, so rows from the previous card are removed first. Without this
            // step a reused holder would keep appending rows.
            rows.removeAllViews();
            Map<String, String> matrix = card.getHealthMatrix();
            // A null matrix leaves only the title. Otherwise rows follow the map's own iteration
            // order.
            if (matrix == null) return;
            LayoutInflater inflater = LayoutInflater.from(itemView.getContext());
            for (Map.Entry<String, String> entry : matrix.entrySet()) {
                // The row is inflated against rows so it gets LinearLayout params, but it is not
                // attached until addView below.
                View row = inflater.inflate(R.layout.item_performance_health_row, rows, false);
                ((TextView) row.findViewById(R.id.performance_health_name)).setText(entry.getKey());
                ((TextView) row.findViewById(R.id.performance_health_status)).setText(entry.getValue());
                rows.addView(row);
            }
        }
    }
}

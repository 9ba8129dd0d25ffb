/*
 * Keeps its own copy of the movements, which updateItems replaces while also clearing the
 * selection. Selection happens in two steps: a tap only posts the movement with its current
 * position stored on it. The highlight moves when the caller passes the old and new positions to
 * updateSelection, which redraws just those two rows.
 */
package com.ixlevio.reports.movement.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bharattrackingais.R;
import com.ixlevio.reports.movement.model.MovementRequestResponse;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Rows of the movement report. A tap stores the row's position on its movement and posts it as
 * "mov_selected"; the selected row is highlighted.
 */
public class NewMovementRequestAdapter extends RecyclerView.Adapter<NewMovementRequestAdapter.MovementHolder> {
    private final Context context;
    /**
     * Copied from the caller's list, so later changes to that list are not seen until updateItems
     * is called.
     */
    private final List<MovementRequestResponse> items = new ArrayList<>();
    /**
     * Position in items, with -1 for none; it is reset whenever items are replaced because old
     * positions no longer apply.
     */
    private int selectedPosition = -1;

    public NewMovementRequestAdapter(Context context, List<MovementRequestResponse> items) {
        this.context = context;
        this.items.addAll(items);
    }

    public void updateItems(List<MovementRequestResponse> movements) {
        items.clear();
        items.addAll(movements);
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    public void setItems(ArrayList<MovementRequestResponse> movements) {
        updateItems(movements);
    }

    /**
     * Either index may be -1 or out of range; such an index is stored but not redrawn. For
     * example, updateSelection(-1, 3) redraws only row 3.
     */
    public void updateSelection(int previous, int selected) {
        selectedPosition = selected;
        if (previous >= 0 && previous < items.size()) notifyItemChanged(previous);
        if (selected >= 0 && selected < items.size()) notifyItemChanged(selected);
    }

    @NonNull
    @Override
    public MovementHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MovementHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_movement_report, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MovementHolder holder, int position) {
        MovementRequestResponse movement = items.get(position);
        holder.startTime.setText(movement.getStartTime());
        holder.endTime.setText(movement.getEndTime());
        holder.duration.setText(movement.getDuration());
        // A null distance leaves the cell blank. Otherwise the value is shown with one decimal in
        // the default locale followed by the unit, so 12.34 shows as 12.3 and the unit.
        holder.distance.setText(movement.getDistance() == null ? "" : String.format(Locale.getDefault(),
                "%.1f %s", movement.getDistance(), context.getString(R.string.distance_unit)));
        holder.itemView.setSelected(position == selectedPosition);
        // Both states set a colour explicitly because holders are reused; without the unselected
        // branch a recycled row could keep the highlight.
        holder.itemView.setBackgroundColor(position == selectedPosition ? 0xFFE3F2FD : 0xFFFFFFFF);
        holder.itemView.setOnClickListener(v -> {
            // Read at click time rather than at bind, because the row may have moved since;
            // NO_POSITION means the row is being removed.
            int adapterPosition = holder.getAdapterPosition();
            if (adapterPosition == RecyclerView.NO_POSITION) return;
            MovementRequestResponse selected = items.get(adapterPosition);
            // The position travels with the movement so the subscriber can hand it to
            // updateSelection.
            selected.setPosition(adapterPosition);
            EventBus.getDefault().post(new MovementEventBus("mov_selected", selected));
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class MovementHolder extends RecyclerView.ViewHolder {
        final TextView startTime;
        final TextView endTime;
        final TextView duration;
        final TextView distance;

        MovementHolder(View itemView) {
            super(itemView);
            startTime = itemView.findViewById(R.id.movement_start_time);
            endTime = itemView.findViewById(R.id.movement_end_time);
            duration = itemView.findViewById(R.id.movement_duration);
            distance = itemView.findViewById(R.id.movement_distance);
        }
    }
}

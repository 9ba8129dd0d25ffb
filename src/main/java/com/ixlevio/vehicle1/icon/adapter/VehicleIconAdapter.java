/*
 * Shows the vehicle icons as a single-choice list where selectedPosition and selectedRadioButton
 * track the chosen row. The constructor has Dagger fill iconSource, and each bound row reads its
 * icon from iconSource.getIcons() by position, while the item count comes from the list passed in.
 * A tap on a row or on its radio button unchecks the previous button, moves the selection and
 * posts an "icon_selected_event" VehicleEvent carrying the chosen icon on the default EventBus. A
 * row tap also sends an analytics event.
 */
package com.ixlevio.vehicle1.icon.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.bharattrackingais.R;
import com.ixlevio.countryselect.BaseListAdapter;
import com.ixlevio.analytics3.AnalyticsTracker;
import com.ixlevio.component.ComponentFactory;
import com.ixlevio.vehicle1.event.VehicleEvent;
import com.ixlevio.vehicle1.icon.factory.IconFactory;
import com.ixlevio.vehicle1.icon.factory.VehicleIcon;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class VehicleIconAdapter extends BaseListAdapter<IconViewHolder, VehicleIcon> {
    private List<VehicleIcon> icons;
    private Context context;
    /**
     * Index of the checked row, starting from the value the caller passes in.
     */
    private int selectedPosition;
    IconFactory iconSource;
    /**
     * Button of the checked row, assigned when the selected position is bound and whenever the
     * selection moves; both listeners uncheck it before switching.
     */
    private RadioButton selectedRadioButton;

    public VehicleIconAdapter(Context context, List<VehicleIcon> icons, int selectedPosition) {
        // Fills iconSource through VehicleIconAdapterInjector before any row is bound.
        ComponentFactory.getInstance().getAppComponent().getAdapterComponent().inject(this);
        this.selectedPosition = selectedPosition;
        this.context = context;
        this.icons = icons;
    }

    private void setupClickListener(IconViewHolder holder, int position) {
        holder.view.setOnClickListener(v -> {
            if (selectedPosition != position) {
                // The listener is detached first so that setChecked(true) below does not re-enter
                // the checked listener and post a second event.
                holder.radioButton.setOnCheckedChangeListener(null);
                selectedRadioButton.setChecked(false);
                selectedRadioButton = holder.radioButton;
                selectedRadioButton.setChecked(true);
                setupCheckedListener(holder, position);
                // Updated only after the old button is unchecked, so the old button's own listener
                // still sees its position equal to selectedPosition and does nothing. Example:
                // with row 2 selected and row 5 tapped, button 2 unchecks silently, button 5
                // checks, selectedPosition becomes 5 and icon 5 is posted.
                selectedPosition = position;
                EventBus.getDefault().post(new VehicleEvent("icon_selected_event", iconSource.getIcons().get(position)));
                AnalyticsTracker.track("Profile_Change_Vehicle_Icon_Item");
            }
        });
    }

    private void setupCheckedListener(IconViewHolder holder, int position) {
        // Covers a tap on the radio button itself rather than on the row, and unlike the row path
        // it posts no analytics event.
        holder.radioButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // This also fires when a button is unchecked, but the unchecked button belongs to the
            // current selectedPosition, so the guard makes that call a no-op.
            if (selectedPosition != position) {
                selectedRadioButton.setChecked(false);
                selectedRadioButton = (RadioButton) buttonView;
                selectedPosition = position;
                EventBus.getDefault()
                        .post(
                                new VehicleEvent(
                                        "icon_selected_event",
                                        iconSource.getIcons().get(position)));
            }
        });
    }

    @Override
    public void onBindViewHolder(IconViewHolder holder, int position) {
        holder.bind(iconSource.getIcons().get(position));
        // Rows are recycled, so the old listener is detached and a rebound row is unchecked
        // here when it is no longer the selected one.
        holder.radioButton.setOnCheckedChangeListener(null);
        if (position == selectedPosition) {
            // Re-points the selection to this holder, since a recycled row may now hold the
            // selected item.
            selectedRadioButton = holder.radioButton;
            selectedRadioButton.setChecked(true);
        } else {
            holder.radioButton.setChecked(false);
        }
        // Listeners are reattached on every bind so they capture this row's current position.
        setupClickListener(holder, position);
        setupCheckedListener(holder, position);
    }

    @Override
    public int getItemCount() {
        // The count comes from the constructor list, not from iconSource.
        return icons.size();
    }

    @Override
    public IconViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vehicle_icon, parent, false);
        // The holder gets the adapter's context, which bind uses to load drawables.
        return new IconViewHolder(view, context);
    }
}

/*
 * Lists ActionableTab filters by name for a spinner and colours the selected one, filling the
 * hooks BaseSpinnerAdapter declares. The constructor registers the adapter with the default
 * EventBus, where VehicleFetchException events update selectedItemId. unregister must be called
 * when the adapter is dropped, or the bus keeps it alive.
 */
package com.ixlevio.landing.vehiclefragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bharattrackingais.R;
import com.ixlevio.common.model.ActionableTab;
import com.ixlevio.component.ComponentFactory;
import com.ixlevio.countryselect.BaseSpinnerAdapter;
import com.ixlevio.landing.vehicle.exception.VehicleFetchException;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VehicleFilterSpinnerAdapter extends BaseSpinnerAdapter<ActionableTab> {
    /**
     * -1 means no selection; it is compared with each item view's id when items are coloured.
     */
    private int selectedItemId = -1;
    private List<ActionableTab> tabs;
    private LayoutInflater inflater;

    public VehicleFilterSpinnerAdapter(Context context, List<ActionableTab> tabs, LayoutInflater inflater) {
        super(context, R.layout.item_filter_spinner_vehicle, tabs);
        this.inflater = inflater;
        EventBus.getDefault().register(this);
        ComponentFactory.getInstance().getAppComponent().injectVehicleFilterSpinnerAdapter(this);
        this.tabs = tabs;
    }


    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so an item's id changes whenever the list order does.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return createItemView(position, parent, false);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(VehicleFetchException event) {
        // Both the selected and unselected messages copy the event object into selectedItemId, so
        // that object must be an Integer; other messages are ignored. Views already drawn keep
        // their colour until they are bound again.
        if (event.getMessage().equals("spinner_item_selected") || event.getMessage().equals("spinner_item_unselected")) {
            selectedItemId = (int) event.getObject();
        }

    }

    /**
     * Applies name, colour and text size to one item view as it is constructed; the holder itself
     * is not stored.
     */
    private class SpinnerViewHolder {
        TextView nameView;

        SpinnerViewHolder(View view, String name, boolean showCode) {
            nameView = (TextView) view.findViewById(R.id.name);
            nameView.setText(name);
            if (view.getId() == selectedItemId) {
                nameView.setTextColor(getContext().getResources().getColor(R.color.darkish_blue));
            } else {
                nameView.setTextColor(getContext().getResources().getColor(R.color.text_color));
            }

            // showCode selects 14sp text, otherwise 12sp.
            if (showCode) {
                nameView.setTextSize(14);
            } else {
                nameView.setTextSize(12);
            }
        }
    }

    @Override
    public String getItemText(ActionableTab tab) {
        return tab.getName();
    }

    @Override
    public ActionableTab getItem(int position) {
        return tabs.get(position);
    }

    @Override
    public int getTabId(ActionableTab tab) {
        return tab.getId();
    }

    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void bindItemView(View view, String name, boolean showCode) {
        new SpinnerViewHolder(view, name, showCode);
    }

    @Override
    public LayoutInflater getInflater() {
        return inflater;
    }
}

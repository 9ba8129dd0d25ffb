/*
 * Shows vehicles in a RecyclerView, binding each row from VehicleManager's current copy of the
 * vehicle and turning taps into EventBus events. A tap reads the row's tag, which onBindViewHolder
 * sets, and posts one of three navigation events. getDataSourceFactory hands the base class a
 * VehicleComparatorProvider paired with true.
 */
package com.ixlevio.landing.vehiclefragment.adapter;

import android.util.Pair;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bharattrackingais.R;
import com.ixlevio.common.base.BaseListAdapter2;
import com.ixlevio.common.base.ComparatorProvider;
import com.ixlevio.common.base.Filter;
import com.ixlevio.core.adapter.BaseViewHolder;
import com.ixlevio.landing.injection.exception.InjectionException;
import com.ixlevio.landing.vehicle.manager.VehicleManager;
import com.ixlevio.home.vehicle.sort.VehicleComparatorProvider;
import com.ixlevio.landing.vehiclefragment.model.Vehicle;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class VehicleListAdapter extends BaseListAdapter2<Vehicle> {
    private VehicleListViewHolder lastHolder;
    private View.OnClickListener itemClickListener = v -> {
        // The tag is set in onBindViewHolder. A tap before binding may fail here; a tap on a
        // vehicle id the manager does not know is ignored.
        Long uniqueId = (Long) v.getTag();
        Vehicle vehicle = VehicleManager.getInstance().getItemFromId(uniqueId);
        if (vehicle == null) {
            return;
        }
        // Expiry is checked before GPS, so an expired vehicle without GPS opens the expired
        // screen.
        if (vehicle.isExpired()) {
            EventBus.getDefault().post(new InjectionException("open_veh_expired_fragment", uniqueId));
        } else if (!vehicle.isGpsInstalled()) {
            EventBus.getDefault().post(new InjectionException("open_no_gps_fragment", uniqueId));
        } else {
            EventBus.getDefault().post(new InjectionException("open_vehicle_detail_fragment", uniqueId));
        }
    };
    /**
     * Copy filled by replaceVehicles; rows are read through the base class's getItems, not from
     * this list.
     */
    private List<Vehicle> vehicles = new ArrayList<>();

    public VehicleListAdapter(List<Vehicle> b) {
        super(b);
        // The list goes to the base class and is also copied into vehicles, followed by a data
        // change notice.
        replaceVehicles(b);
    }

    private void replaceVehicles(List<Vehicle> vehicles) {
        this.vehicles.clear();
        this.vehicles.addAll(vehicles);
        notifyDataSetChanged();
   }

    @Override
    public Pair<ComparatorProvider<Vehicle>, Boolean> getDataSourceFactory() {
        return new Pair<>(new VehicleComparatorProvider(), true);
    }

    @Override
    public BaseViewHolder<Vehicle> createViewHolder(View view, int viewType) {
       // One shared listener serves every row and tells rows apart only by their tag.
       view.setOnClickListener(itemClickListener);
        return lastHolder = new VehicleListViewHolder(view, isStickyHeaderEnabled());
    }

    @Override
    public long getItemId(int position) {
        // uniqueId must parse as a long: "1042" gives id 1042, while a non-numeric id throws
        // NumberFormatException.
        return Long.parseLong(getVehicle(position).getUniqueId());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.itemView.setTag(Long.parseLong(getVehicle(position).getUniqueId()));
        // The manager's copy is looked up by the list item's id and bound. When the manager lacks
        // that id, bind is skipped and the row keeps its earlier content, though its tag is still
        // updated.
        Vehicle vehicle = VehicleManager.getInstance()
            .getItemFromId(getItems().get(position).getUniqueId());
        if (vehicle != null) {
            ((BaseViewHolder) holder).bind(vehicle);
        }
    }

    @Override protected List<Filter<Vehicle>> getObservers() {
        return super.getObservers();
    }

    @Override public int getLayoutId(int position) {
        return R.layout.item_vehicle_list_1;
    }

    public Vehicle getVehicle(int position) {
        return getItems().get(position);
    }
}

/*
 * Lists vehicles by number, each with a radio button, and keeps a single selected vehicle id. A
 * tap on a row or its radio button parses that row's uniqueId into selectedId and posts a
 * "vehicle_name_selected" ErrorEvent on the default EventBus. It then rebinds every row, so only
 * the matching radio stays checked.
 */
package com.ixlevio.vehicle1.namelist.adapter;

import android.util.Pair;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bharattrackingais.R;
import com.ixlevio.common.base.BaseListAdapter2;
import com.ixlevio.common.base.ComparatorProvider;
import com.ixlevio.landing.vehiclefragment.model.Vehicle;
import com.ixlevio.core.adapter.BaseViewHolder;
import com.ixlevio.vehicle1.events.ErrorEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class VehicleNameListAdapter extends BaseListAdapter2<Vehicle> {

	/**
	 * Written by the view holder's click handler and read on every bind to decide which radio is
	 * checked.
	 */
	private long selectedId;

	public VehicleNameListAdapter(long selectedId, List<Vehicle> itemList) {
		super(itemList);
		this.selectedId = selectedId;
	}

	/**
	 * Checks the radio only when the row's uniqueId, parsed as a long, equals selectedId; a
	 * non-numeric id makes parseLong throw.
	 */
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		((VehicleNameListViewHolder) holder).radioButton.setChecked(selectedId == Long.parseLong(getItems().get(position).getUniqueId()));
		super.onBindViewHolder(holder, position);
	}

	@Override
	public BaseViewHolder<Vehicle> createViewHolder(View itemView, int viewType) {
		return new VehicleNameListViewHolder(itemView);
	}

	@Override
	public Pair<ComparatorProvider<Vehicle>, Boolean> getLoadMoreState() {
		return null;
	}

	@Override
	public int getLayoutId(int viewType) {
		return R.layout.item_name_radio_button;
	}

	class VehicleNameListViewHolder extends BaseViewHolder<Vehicle> implements View.OnClickListener {

		@BindView(R.id.text)
		TextView name;

		@BindView(com.bharattrackingais.R.id.radio_button)
		RadioButton radioButton;


		VehicleNameListViewHolder(View itemView) {
			super(itemView);
		}

		@Override
		public void onClick(View v) {
			// Overwrites the shared selection with this row's id, for example row uniqueId "42"
			// gives 42L.
			selectedId = Long.parseLong(getItems().get(getAdapterPosition()).getUniqueId());
			// The id is autoboxed to Long, which the fragment's subscriber casts back.
			EventBus.getDefault().post(new ErrorEvent("vehicle_name_selected", selectedId));
			// A full rebind is needed so the previously checked row is redrawn unchecked.
			notifyDataSetChanged();
		}

		@Override
		public void bind(Vehicle vehicle) {
			name.setText(vehicle.getVehicleNumber());
		}

		@Override
		public void bindClickListener() {
			// The row and its radio button share one handler, so tapping either selects the row.
			itemView.setOnClickListener(this);
			radioButton.setOnClickListener(this);
		}
	}
}

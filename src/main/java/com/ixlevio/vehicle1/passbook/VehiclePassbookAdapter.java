/*
 * Lists a vehicle's passbook events in a RecyclerView. View type 0 is an event row and every other
 * type is a progress row. createViewHolder and getLayoutId pair each type with a holder and a
 * layout, and onBindViewHolder fills only event rows. Each event row shows or hides its upper and
 * lower bond views according to whether it is the first row, the last row or the only row.
 */
package com.ixlevio.vehicle1.passbook;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bharattrackingais.R;
import com.ixlevio.common.base.BaseListAdapter;
import com.ixlevio.component.ComponentFactory;
import com.ixlevio.core.viewholder.ProgressViewHolder;
import com.ixlevio.vehicle1.model.V5VehiclePassbook;

public class VehiclePassbookAdapter extends BaseListAdapter<V5VehiclePassbook> {

  public VehiclePassbookAdapter() {
    // Injects the adapter's dependencies from the application component as soon as the adapter is
    // built.
    ComponentFactory.getInstance().getAppComponent().inject(this);
  }

  @Override
  public RecyclerView.ViewHolder createViewHolder(int viewType, View inflate) {
    // Type 1 and any unknown type both get a ProgressViewHolder.
    switch (viewType) {
      case 0:
        return new VehiclePassbookViewHolder(inflate);
      case 1:
        return new ProgressViewHolder(inflate);
      default:
        return new ProgressViewHolder(inflate);
    }
  }

  @Override
  public int getLayoutId(int viewType) {
    // Must agree with createViewHolder: type 0 inflates the event row layout and all other types
    // inflate the progress layout.
    switch (viewType) {
      case 0:
        return R.layout.item_vehicle_passbook_list;
      default:
        return R.layout.item_transaction_progress;
    }
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // Progress rows get no data binding.
    if (getItemViewType(position) == 0) {
      VehiclePassbookViewHolder vehiclePassbookViewHolder = (VehiclePassbookViewHolder) holder;
      vehiclePassbookViewHolder.bindEvent(position, getItem(position));
    }
  }

  class VehiclePassbookViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.event_time) TextView eventTime;
    @BindView(R.id.event_name) TextView eventName;
    @BindView(R.id.upper_bond) View upperBond;
    @BindView(R.id.lower_bond) View lowerBond;
    @BindView(R.id.mid) LinearLayout mid;

    public VehiclePassbookViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }

    public void bindEvent(int position, V5VehiclePassbook vehiclePassbookEvent) {
      // For example, in a single-item list position 0 is also the last position, so mid is hidden.
      // With three items, row 0 hides upperBond, row 2 hides lowerBond and row 1 shows both.
      if (position == 0 && getItemCount() - 1 == position) {
        mid.setVisibility(View.GONE);
      } else if (position == 0) {
        mid.setVisibility(View.VISIBLE);
        lowerBond.setVisibility(View.VISIBLE);
        upperBond.setVisibility(View.INVISIBLE);
      } else if (getItemCount() - 1 == getAdapterPosition()) {
        mid.setVisibility(View.VISIBLE);
        upperBond.setVisibility(View.VISIBLE);
        lowerBond.setVisibility(View.INVISIBLE);
      } else {
        mid.setVisibility(View.VISIBLE);
        upperBond.setVisibility(View.VISIBLE);
        lowerBond.setVisibility(View.VISIBLE);
      }
      // The title goes into eventName and the details go into eventTime.
      eventName.setText(vehiclePassbookEvent.getTitle());
      eventTime.setText(vehiclePassbookEvent.getDetails());
    }
  }
}

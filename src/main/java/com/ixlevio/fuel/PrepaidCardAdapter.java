/*
 * Adapts prepaid cards for a RecyclerView on top of FuelListAdapter. Items are loaded from
 * FuelCardManager's data list, and rows use the item_fastag layout with PrepaidCardViewHolder.
 * Sorting is described by a PopupPresenterProvider paired with true. When a row binds, its card is
 * looked up again in FuelCardManager by unique id, so the row shows the manager's current copy
 * rather than the entry stored in the list.
 */
package com.ixlevio.fuel;

import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bharattrackingais.R;
import com.ixlevio.common.base.ComparatorProvider;
import com.ixlevio.common.manager.data.FuelCardManager;
import com.ixlevio.core.adapter.BaseViewHolder;

import java.util.List;

public class PrepaidCardAdapter extends FuelListAdapter<PrepaidCard> {
    public PrepaidCardAdapter(List<PrepaidCard> data) {
        super(data);
    }

    @Override
    public BaseViewHolder<PrepaidCard> newViewHolder(View view, int viewType) {
        return new PrepaidCardViewHolder(view, isSelectable());
    }

    @Override
    public Pair<ComparatorProvider<PrepaidCard>, Boolean> getComparatorPair() {
        return new Pair<>(new PopupPresenterProvider(), true);
    }

    @Override
    public void reloadData() {
        setItems(FuelCardManager.getInstance().getDataList());
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        PrepaidCard cardItem =
                FuelCardManager.getInstance().getItemFromId(getItems().get(position).getUniqueId());
        // If the manager has no card for that id, no second bind happens and the holder keeps
        // whatever the super call left.
        if (cardItem != null)
            ((BaseViewHolder<PrepaidCard>) holder).bind(cardItem);
    }


    @Override
    public BaseViewHolder<PrepaidCard> onCreateViewHolder(ViewGroup parent, int viewType) {
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_fastag;
    }

    @Override
    public int getCardId() {
        return 1;
    }

}

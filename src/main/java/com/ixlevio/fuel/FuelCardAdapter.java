/*
 * FuelListAdapter for fuel cards, backed by FuelDataManager's data list. Rows use
 * R.layout.item_fastag and FuelCardViewHolder. The default sort is FuelCardSortType with the
 * direction flag false. Binding re-reads each row's item by unique id from FuelDataManager.
 */
package com.ixlevio.fuel;

import android.util.Pair;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bharattrackingais.R;
import com.ixlevio.common.base.ComparatorProvider;
import com.ixlevio.common.manager.data.FuelDataManager;
import com.ixlevio.core.adapter.BaseViewHolder;

import java.util.List;

public class FuelCardAdapter extends FuelListAdapter<FuelCardItem> {

    public FuelCardAdapter(List<FuelCardItem> items) {
        super(items);
    }

    @Override
    public int getCardId() {
        // FuelCardsController turns this id into the string "0" to look up a wallet in
        // WalletDataManager when this adapter's tab is selected.
        return 0;
    }

    @Override
    public BaseViewHolder<FuelCardItem> newViewHolder(View itemView, int viewType) {
        return new FuelCardViewHolder(itemView, getRequestOptions());
    }

    @Override
    public Pair<ComparatorProvider<FuelCardItem>, Boolean> getComparatorPair() {
        return new Pair<>(new FuelCardSortType(), false);
    }

    @Override
    public void reloadData() {
        setItems(FuelDataManager.getInstance().getDataList());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // The item is fetched fresh by unique id, so the row shows FuelDataManager's current
        // entry. If none is found, only the binding done by super applies.
        FuelCardItem din = FuelDataManager.getInstance().getItemFromId(getItems().get(position).getUniqueId());
        if (din != null) {
            ((BaseViewHolder) holder).bind(din);
        }
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_fastag;
    }
}

/*
 * Recycler adapter for FasTag cards that uses its own list only for ids. For view types and
 * binding it looks each row up again in the FasTagDataManager singleton by unique id, so a card
 * shows the manager's current object. The sort provider depends on the manager's applied-FasTag
 * count: zero selects FasTagComparatorProvider, any other count selects FasTagSortProviderAlt.
 * reloadData replaces the list with the manager's whole list.
 */
package com.ixlevio.fuel;

import android.util.Pair;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bharattrackingais.R;
import com.ixlevio.common.base.ComparatorProvider;
import com.ixlevio.common.manager.data.FasTagDataManager;
import com.ixlevio.core.adapter.BaseViewHolder;
import com.ixlevio.fastag.model.FasTag;

import java.util.List;

public class FastagListAdapter extends FuelListAdapter<FasTag> {

    public FastagListAdapter(List<FasTag> dataList) {
        super(dataList);
    }

    @Override
    public BaseViewHolder<FasTag> createViewHolder(View view, int id) {
        return new FastagCardViewHolder(view, getItemListener());
    }

    @Override
    public Pair<ComparatorProvider<FasTag>, Boolean> getSortTypeWithFlag() {
        int appliedFastagCount = FasTagDataManager.getInstance().getAppliedFastagCount();
        if (appliedFastagCount == 0) {
            return new Pair<>(new FasTagComparatorProvider(), false);
        } else {
            return new Pair<>(new FasTagSortProviderAlt(), false);
        }
    }

    @Override
    public void reloadData() {
        updateData(FasTagDataManager.getInstance().getDataList());
    }

    @Override
    public int getItemViewType(int position) {
        // An id the manager no longer holds gives view type -1. getLayoutId ignores the type, so
        // the layout is still item_fastag.
        FasTag fasTag = FasTagDataManager.getInstance().getItemFromId(getDataList().get(position).getUniqueId());
        if (fasTag == null) {
            return -1;
        } else {
            return super.getItemViewType(position);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder is bound to the manager's object, not to the one in the adapter list; for an
        // id the manager lacks, that object is null.
        FasTag fasTag = FasTagDataManager.getInstance().getItemFromId(getDataList().get(position).getUniqueId());
        ((BaseViewHolder) holder).bind(fasTag);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_fastag;
    }

    @Override
    public int getCardId() {
        return 2;
    }
}

/*
 * Lists feature rows for a comparison table; each row shows a feature name and one icon each for
 * the Ixlevio and Others columns. The adapter keeps the given list in the inherited items field
 * and inflates item_gps_table_info for every new holder. It passes each FeatureItem to that
 * holder's bindFeature.
 */
package com.ixlevio.fuel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bharattrackingais.R;
import com.ixlevio.countryselect.BaseListAdapter;

import java.util.List;

public class FeaturesInfoAdapter extends BaseListAdapter<FeaturesInfoAdapter.FeaturesInfoViewHolder, FeatureItem> {
    public FeaturesInfoAdapter(List<FeatureItem> items) {
        // The list is kept by reference, not copied.
        this.items = items;
    }

    @Override
    public void onBindViewHolder(FeaturesInfoViewHolder holder, int position) {
        // The position must be within items. FeatureItem supplies drawable ids for both the
        // Ixlevio and Others columns.
        holder.bindFeature(items.get(position));
    }

    @Override
    public FeaturesInfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row the parent's layout
        // params while leaving attachment to RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gps_table_info, parent, false);
        FeaturesInfoViewHolder viewHolder = new FeaturesInfoViewHolder(view);
        return viewHolder;
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter.
     */
    public class FeaturesInfoViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_feature)
        TextView featureName;

        @BindView(R.id.img_ixlevio_available)
        ImageView imgIxlevioAvailable;

        @BindView(R.id.img_others_available)
        ImageView imgOthersAvailable;

        FeaturesInfoViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through Butter Knife, which uses the
            // FeaturesInfoAdapter$FeaturesInfoViewHolder_ViewBinding class for this holder.
            ButterKnife.bind(FeaturesInfoViewHolder.this, itemView);
        }

        /**
         * All three views are set on every call, so a reused holder shows nothing from its
         * previous item.
         */
        public void bindFeature(FeatureItem item) {
            featureName.setText(item.getName());
            imgIxlevioAvailable.setImageResource(item.getIxlevioIconRes());
            imgOthersAvailable.setImageResource(item.getOthersIconRes());
        }
    }
}

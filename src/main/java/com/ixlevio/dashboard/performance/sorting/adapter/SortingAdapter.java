/*
 * Shows the sort options as a list in which the preselected row is drawn in a highlight colour and
 * every other row in a default colour. When a row is tapped, it posts a "sorting_type_selected"
 * event carrying its position through the default EventBus. In this document, SortingController
 * stores that position and SortingDialog dismisses itself when the event arrives.
 */
package com.ixlevio.dashboard.performance.sorting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bharattrackingais.R;
import com.ixlevio.countryselect.BaseListAdapter;
import com.ixlevio.landing.util.exception.LandingException;
import com.ixlevio.sorting.data.model.option.SortOption;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SortingAdapter extends BaseListAdapter<SortingAdapter.Holder, SortOption> {

  /**
   * Row index to highlight. It is fixed at construction, so taps do not move the highlight while
   * this adapter lives.
   */
  private int selectedPosition;

  public SortingAdapter(List<SortOption> items, int selectedPosition) {
    this.items = items;
    this.selectedPosition = selectedPosition;
  }

  @Override public int getItemCount() {
    return items.size();
  }

  @Override public void onBindViewHolder(Holder holder, int position) {
    holder.bind(items.get(position), position, holder.itemView.getContext());
  }

  @Override public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.item_sorting, parent, false);
    return new Holder(view);
  }

  class Holder extends RecyclerView.ViewHolder {

    @BindView(R.id.text) TextView text;

    /**
     * Updated by bind each time the holder is reused, so the click listener, set only once in the
     * constructor, posts the row currently shown.
     */
    private int position;

    Holder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
      bindClickListener();
    }

    private void bindClickListener() {
      itemView.setOnClickListener(v -> EventBus.getDefault()
          .post(new LandingException("sorting_type_selected", position)));
    }

    public void bind(SortOption item, int position, Context context) {
      this.position = position;
      text.setText(item.getName());

      if (position == selectedPosition) {
        text.setTextColor(context.getResources().getColor(R.color.topheader_blue));
      } else {
        text.setTextColor(context.getResources().getColor(R.color.listprimary_black));
      }
    }
  }
}

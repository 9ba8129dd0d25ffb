/*
 * Route row holder with five TextViews matched to layout ids by @BindView, filled by
 * RouteListViewHolder_ViewBinding; its constructor passes null upward.
 */
package com.ixlevio.landing.routefragment.adapter;

import android.widget.TextView;

import butterknife.BindView;

import com.bharattrackingais.R;
import com.ixlevio.core.adapter.BaseViewHolder;

public class RouteListViewHolder extends BaseViewHolder<Object> {
  protected RouteListViewHolder() {
    super(null);
  }

  @BindView(R.id.expenditure) TextView expenditure;
  @BindView(R.id.name) TextView name;
  @BindView(R.id.start_point) TextView startPoint;
  @BindView(R.id.end_point) TextView endPoint;
  @BindView(R.id.budget) TextView budget;
}

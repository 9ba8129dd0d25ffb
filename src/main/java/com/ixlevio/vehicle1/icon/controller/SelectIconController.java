/*
 * Shows the list of vehicle icons in a vertical RecyclerView. The constructor first injects the
 * IconFactory, then binds the view with ButterKnife, and only then builds the adapter.
 * setUpAdapter reads both the injected iconRepository and the bound recyclerView, so reordering
 * these steps would leave one of them null.
 */
package com.ixlevio.vehicle1.icon.controller;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bharattrackingais.R;
import com.ixlevio.component.ComponentFactory;
import com.ixlevio.vehicle1.icon.adapter.VehicleIconAdapter;
import com.ixlevio.vehicle1.icon.factory.IconFactory;

public class SelectIconController {

  IconFactory iconRepository;

  @BindView(R.id.icon_item) RecyclerView recyclerView;

  private Context context;
  private VehicleIconAdapter adapter;

  public SelectIconController(View itemView) {
    ComponentFactory.getInstance().getIconComponent().inject(this);
    ButterKnife.bind(this, itemView);
    context = itemView.getContext();
    setUpAdapter();
  }

  private void setUpAdapter() {
    // getSelectedIcon() must return a non-null icon here, or building the adapter throws.
    adapter = new VehicleIconAdapter(context, iconRepository.getIconList(), iconRepository.getSelectedIcon().getPosition());
    setUpRecyclerView();
  }

  private void setUpRecyclerView() {
    // The vertical LinearLayoutManager stacks one icon per row, and the adapter is attached only
    // after the manager is set.
    LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
    mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    recyclerView.setLayoutManager(mLayoutManager);
    recyclerView.setAdapter(adapter);
  }
}

/*
 * Presents the sort options for one sort type in a titled list inside a title-less dialog on a
 * black background. newInstance packs the highlighted row and the type into arguments.
 * onCreateDialog injects the option provider, subscribes to the default EventBus, builds the view,
 * reads the arguments and then fills the list. A "sorting_type_selected" event, posted when a row
 * is tapped, closes the dialog.
 */
package com.ixlevio.dashboard.performance.sorting.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bharattrackingais.R;
import com.ixlevio.common.base.AppDialogFragment;
import com.ixlevio.component.ComponentFactory;
import com.ixlevio.dashboard.performance.sorting.adapter.SortingAdapter;
import com.ixlevio.landing.util.exception.LandingException;
import com.ixlevio.sorting.provider.SortOptionProvider;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SortingDialog extends AppDialogFragment {

  @BindView(R.id.recycler_view) RecyclerView recyclerView;
  @BindView(R.id.title) TextView title;

  SortOptionProvider dataProvider;

  private SortingAdapter adapter;

  private int position;
  private int type;

  public static SortingDialog newInstance(int position, int type) {
    Bundle args = new Bundle();
    args.putInt("position", position);
    args.putInt("type", type);
    SortingDialog fragment = new SortingDialog();
    fragment.setArguments(args);
    return fragment;
  }

  private void setupRecyclerView() {
    title.setText(R.string.sort_by_caps);
    // The adapter is built only once per fragment instance, so later calls just reset the title.
    if (adapter == null) {
      adapter = new SortingAdapter(dataProvider.getSortOptions(getContext(), type), position);
      LinearLayoutManager llm = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
      recyclerView.setLayoutManager(llm);
      recyclerView.setAdapter(adapter);
    }
  }

  @Override public String getScreenName() {
    return null;
  }

  @Override public void onDestroyView() {
    EventBus.getDefault().unregister(this);
    super.onDestroyView();
  }

  @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
    // Injection must come first, because setupRecyclerView reads dataProvider.
    setupComponent();
    EventBus.getDefault().register(this);
    // A throwaway LinearLayout serves only as the parent for layout params; attachToRoot is false,
    // so the view is not added to it.
    View view =
        getActivity().getLayoutInflater().inflate(R.layout.dialog_sorting, new LinearLayout(getActivity()), false);
    ButterKnife.bind(this, view);
    setCancelable(true);

    Dialog dialog = new Dialog(getActivity());
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    if (dialog.getWindow() != null) {
      dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
    }
    dialog.setContentView(view);

    // Both values must be read before setupRecyclerView, which hands the type to the provider and
    // the position to the adapter.
    position = getArguments().getInt("position");
    type = getArguments().getInt("type");

    setupRecyclerView();

    return dialog;
  }

  private void setupComponent() {
    ComponentFactory.getInstance().getComponent().inject(this);
  }

  @Subscribe(threadMode = ThreadMode.MAIN) public void itemSelected(LandingException e) {
    if (e.getMessage().equals("sorting_type_selected")) {
      // Allowing state loss lets the dismissal go through even after the host's state has been
      // saved.
      dismissAllowingStateLoss();
    }
  }
}

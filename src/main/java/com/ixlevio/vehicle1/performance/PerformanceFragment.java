/*
 * Shows a vehicle's performance cards in a two-column grid and reloads them from the network on
 * swipe-to-refresh. A refresh goes through PerformanceLoader, whose result comes back later as a
 * PerformanceEvent on the EventBus. The main-thread subscriber then stops both spinners and either
 * rebuilds the shared card list or shows a toast. Taps on brief cards arrive as PerformanceEvents
 * too, and either open another vehicle tab or scroll the grid to a detail card. Dependencies are
 * injected in setupComponents and views are bound through ButterKnife.
 */
package com.ixlevio.vehicle1.performance;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bharattrackingais.R;
import com.ixlevio.common.base.BaseFragment;
import com.ixlevio.analytics3.AnalyticsTracker;
import com.ixlevio.component.ComponentFactory;
import com.ixlevio.core.events.MessageEvent;
import com.ixlevio.factory.ActivityNavigator;
import com.ixlevio.network.NetworkUtils;
import com.ixlevio.appconfig.InAppNotificationManager;
import com.ixlevio.vehicle1.performance.adapter.PerformanceAdapter;
import com.ixlevio.vehicle1.performance.cards.PerformanceCard;
import com.ixlevio.vehicle1.performance.constants.PerformanceMetrics;
import com.ixlevio.vehicle1.performance.model.PerformanceResponse;
import com.ixlevio.vehicle1.tabs.VehicleDetailViewModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PerformanceFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Injected in setupComponents and used to switch vehicle tabs when a fuel or temperature brief
     * card is tapped.
     */
    ActivityNavigator navigator;

    @BindView(R.id.rv_performance)
    RecyclerView rvPerformance;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.swiper)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Injected; requestPerformance returns nothing, and its outcome reaches this fragment only as
     * a PerformanceEvent.
     */
    PerformanceLoader performanceLoader;
    /**
     * Injected from the vehicle_id argument and passed to every performance request and tab
     * navigation.
     */
    Long vehicleId;
    private VehicleDetailViewModel viewModel;
    private LiveData<Long> vehicleIdLiveData;
    private PerformanceAdapter adapter;

    /**
     * Handed by reference to the adapter, so updateCards must change this same list in place
     * rather than assign a new one.
     */
    private List<PerformanceCard> cards = new ArrayList<>();

    /**
     * Returns the first position whose adapter view type is 3 and whose card type matches, reading
     * cards and adapter at the same index. If nothing matches it returns 0, the top of the grid.
     * For example, with detail cards of types 2 and 5 at positions 4 and 5, asking for type 5
     * returns 5.
     */
    private int findCardPosition(int cardType) {
        for (int i = 0; i < cards.size(); i++) {
            if (adapter.getItemViewType(i) == 3) {
                if (cards.get(i).getCardType() == cardType) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * When offline, no request is sent and only a toast appears. When online, the result arrives
     * later through onPerformanceEventsReceived.
     */
    private void loadPerformance() {
        if (NetworkUtils.isConnected())
            performanceLoader.requestPerformance(vehicleId);
        else
            Toast.makeText(getContext(), getString(R.string.network_issue_message), Toast.LENGTH_LONG).show();
    }

    private void setupRecyclerView() {
        adapter = new PerformanceAdapter(cards);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // View type 1 takes one column, every other type spans the full row
                if (adapter.getItemViewType(position) == 1)
                    return 1;
                else
                    return 2;
            }
        });
        rvPerformance.setLayoutManager(layoutManager);
        rvPerformance.setAdapter(adapter);
    }

    private void setupSwipeRefresh() {
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    /**
     * Scopes the ViewModel to the activity so the other vehicle tabs share it. The null checks
     * keep repeated onCreateView calls from fetching it again, and both fields stay null while no
     * activity is attached.
     */
    private void initViewModel() {
        if (getActivity() != null && viewModel == null) {
            viewModel = new ViewModelProvider(getActivity()).get(VehicleDetailViewModel.class);
        }

        if (vehicleIdLiveData == null && viewModel != null) {
            vehicleIdLiveData = viewModel.getVehicleIdUpdates();
        }
    }

    @Override
    public void bindButterKnife(View view) {
        ButterKnife.bind(this, view);
    }

    @Override
    public void onRefresh() {
        // The spinner is turned off again only when a success or failure event arrives.
        swipeRefreshLayout.setRefreshing(true);
        loadPerformance();
    }

    @Override
    public String getScreenName() {
        return "Vehicle_Item_Performance";
    }

    @Override
    public int setViewId() {
        return R.layout.fragment_vehicle_performance;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registered here (and again in onViewCreated when the view is recreated) and unregistered
        // in onDestroyView and again in onDetach. The two calls
        // must stay balanced with this register when the lifecycle changes.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initViewModel();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Releases the injection component built in setupComponents.
        ComponentFactory.getInstance().getComponent().release();
        EventBus.getDefault().unregister(this);
        // Clears the listener so the layout no longer refers to this fragment once its view is
        // gone.
        if (swipeRefreshLayout != null) swipeRefreshLayout.setOnRefreshListener(null);
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onFragmentViewInflated() {
        setupRecyclerView();
        setupSwipeRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPerformanceEventsReceived(PerformanceEvent event) {
        // Each case matches one exact string posted by PerformanceLoader or by a brief-card click,
        // and any other message is ignored.
        switch (event.getMessage()) {
            case "brief_card_clicked":
                // The click payload is the tapped card's metric index; any payload that is not an
                // Integer throws ClassCastException here.
                int cardNumber = (Integer) event.getObject();
                AnalyticsTracker.trackEvent("Performance_Card", "CARD_" + PerformanceMetrics.MetricInfo.getTitle(cardNumber));
                getActivity().runOnUiThread(() -> {
                    // Fuel and temperature cards open their own vehicle tabs; other cards scroll to their detail card
                    if (cardNumber == PerformanceMetrics.MetricInfo.getFuelIndex())
                        navigator.navigateToVehicleTab(getActivity(), vehicleId, 4);
                    else if (cardNumber == PerformanceMetrics.MetricInfo.getTemperatureIndex())
                        navigator.navigateToVehicleTab(getActivity(), vehicleId, 6);
                    else {
                        // Scrolls to the detail card for this metric, or to position 0 when
                        // findCardPosition finds none.
                        rvPerformance.smoothScrollToPosition(findCardPosition(cardNumber));
                        adapter.notifyDataSetChanged();
                    }
                });
                break;
            case "on_response_success":
                // Both spinners are cleared on success and on failure alike, so the screen settles
                // however the request ends.
                swipeRefreshLayout.setRefreshing(false);
                progressBar.setVisibility(View.GONE);
                updateCards((PerformanceResponse) event.getObject());
                break;
            case "on_response_failure":
                swipeRefreshLayout.setRefreshing(false);
                progressBar.setVisibility(View.GONE);
                showErrorMessage((String) event.getObject());
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // EventBus rejects a second registration of the same object, so this registers again only
        // when onDestroyView has already unregistered.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        // Shows the in-app notification in its container when the manager allows it; otherwise
        // dismisses one that has finished.
        if (InAppNotificationManager.INSTANCE.shouldShowNotification(6)) {
            showInAppNotif(R.id.inAppNotifContainer, "Performance");
        } else {
            dismissInAppIfFinished();
        }
    }

    @Subscribe
    public void reset(MessageEvent messageEvent) {
        String tabType = messageEvent.getMessage();
        if (!TextUtils.isEmpty(tabType)) {
            if (!tabType.equalsIgnoreCase("Performance")) {
                if (vehicleIdLiveData.hasObservers()) {
                    vehicleIdLiveData.removeObservers(this);
                }
            }
        }
    }

    @Override
    public void setupComponents() {
        // Needs a vehicle_id argument. The injection fills vehicleId, performanceLoader and
        // navigator, so it must run before any refresh.
        ComponentFactory.getInstance().getComponent().createComponent(getArguments().getLong("vehicle_id"), getContext()).injectPerformanceFragment(PerformanceFragment.this);
    }

    @Override
    public void showErrorMessage(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
    }

    public void updateCards(PerformanceResponse response) {
        // Refills the list the adapter already holds, so a notify call is enough; the mapper turns
        // the response's raw cards into PerformanceCard items.
        cards.clear();
        cards.addAll(PerformanceCardMapper.INSTANCE.buildCards(response.getCards(), getContext()));
        getActivity().runOnUiThread(() -> adapter.notifyDataSetChanged());
    }
}

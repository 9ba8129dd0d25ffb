/*
 * Drives the fleet performance card through EventBus. The constructor builds the list, the sorting
 * controller and the dynamic cards view, then injects the repository, registers for events and
 * requests data. Replies arrive as LandingException events on the main thread; they fill the
 * adapter, show or hide the card, and render the dynamic cards. A sort choice also arrives as an
 * event: it stores the new order and repeats both requests. destroy must be called to detach
 * sorting, remove the dynamic views and unregister, since the bus otherwise keeps holding this
 * object.
 */
package com.ixlevio.landing.dashboard.controller.dashboardcards;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bharattrackingais.R;
import com.ixlevio.component.ComponentFactory;
import com.ixlevio.dashboard.api.DashboardRepository;
import com.ixlevio.dashboard.performance.sorting.controller.SortingController;
import com.ixlevio.landing.dashboard.adapter.PerformanceDataAdapter;
import com.ixlevio.landing.dashboard.model.performance.DashboardDynamicCardsModel;
import com.ixlevio.landing.dashboard.model.performance.DashboardVehicleCard;
import com.ixlevio.landing.util.exception.LandingException;

import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The dashboard's fleet performance card: today's value of every vehicle, in the order chosen in
 * the sorting dialog, and the performance cards the server picked for the dashboard.
 */
public class PerformanceAssetController {

    /**
     * Passed to both SortingController and the performance request, so the dialog and the query
     * use the same sort type.
     */
    private static final int SORT_TYPE = 0;
    /**
     * Only the first page of this many vehicles is requested, starting from offset 0.
     */
    private static final int PAGE_SIZE = 10;

    @Inject
    DashboardRepository dashboardRepository;

    private final View performanceCard;
    private final PerformanceDataAdapter adapter = new PerformanceDataAdapter();
    private final PerformanceDynamicController dynamicController;
    private SortingController sortingController;
    /**
     * Stays 0 until a sorting_type_selected event sets it.
     */
    private int sortOrder;

    public PerformanceAssetController(View root, FragmentManager childFragmentManager, LayoutInflater inflater) {
        performanceCard = root.findViewById(R.id.performance_card);
        ViewGroup performanceLayout = root.findViewById(R.id.performance_layout);
        // Each view is optional. A layout without one leaves that part out, and later code checks
        // for null.
        dynamicController = performanceLayout != null ? new PerformanceDynamicController(performanceLayout) : null;
        RecyclerView recyclerView = root.findViewById(R.id.rv_dashboard_performance);
        if (recyclerView != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
            // The list sits inside the scrolling dashboard, so it leaves scrolling to the parent.
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setAdapter(adapter);
        }
        if (root.findViewById(R.id.spinner_sort) != null) {
            sortingController = new SortingController(root, SORT_TYPE, childFragmentManager);
            sortingController.attach();
        }
        // Injection must run before load, or dashboardRepository is still null and load returns
        // without requesting anything.
        ComponentFactory.getInstance().getDashboardComponent().inject(this);
        // Registered before load, so even a reply posted during load reaches onDashboardEvent.
        EventBus.getDefault().register(this);
        load();
    }

    private void load() {
        if (dashboardRepository == null) {
            return;
        }
        // The window runs from local midnight today to now. Example: at 14:30 the range is today
        // 00:00:00.000 to 14:30, both in epoch milliseconds.
        Calendar startOfDay = Calendar.getInstance();
        startOfDay.set(Calendar.HOUR_OF_DAY, 0);
        startOfDay.set(Calendar.MINUTE, 0);
        startOfDay.set(Calendar.SECOND, 0);
        startOfDay.set(Calendar.MILLISECOND, 0);
        // Arguments in order: the sort type, the today period, the value metric, the stored sort
        // order, null, offset 0, the page size, then the start and end of the window.
        dashboardRepository.loadDashboardPerformance(SORT_TYPE, "today", "value", sortOrder, null, 0,
                PAGE_SIZE, startOfDay.getTimeInMillis(), System.currentTimeMillis());
        // The dashboard cards are fetched again on every load, including after each sort change.
        dashboardRepository.loadDashboardCards();
    }

    @SuppressWarnings("unchecked")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDashboardEvent(LandingException event) {
        // Events are told apart by their message string, and messages not listed here are ignored.
        // A null message would throw in a string switch.
        switch (event.getMessage()) {
            case "sorting_type_selected":
                // The payload must be an Integer. Any other type throws ClassCastException, and
                // null throws on unboxing.
                sortOrder = (int) event.getObject();
                load();
                break;
            case "get_dashboard_performance_received":
                // Unchecked cast from the payload. A null or empty list clears the rows and hides
                // the whole card.
                List<DashboardVehicleCard> cards = (List<DashboardVehicleCard>) event.getObject();
                adapter.setCards(cards);
                if (performanceCard != null) {
                    performanceCard.setVisibility(cards == null || cards.isEmpty() ? View.GONE : View.VISIBLE);
                }
                break;
            case "dashboard_performance_card_received":
                if (dynamicController != null) {
                    dynamicController.render((DashboardDynamicCardsModel) event.getObject());
                }
                break;
        }
    }

    public void destroy() {
        if (sortingController != null) {
            sortingController.detach();
        }
        if (dynamicController != null) {
            dynamicController.clear();
        }
        // The isRegistered check stops a second destroy from trying to unregister again.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}

/*
 * Builds one plain TextView per DashboardPrefData inside a given container and remembers only the
 * views it added. clear therefore removes exactly those views and leaves the container's other
 * children alone. Each tap posts an InjectionException carrying the tapped card on the default
 * EventBus.
 */
package com.ixlevio.landing.dashboard.controller.dashboardcards;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bharattrackingais.R;
import com.ixlevio.landing.dashboard.model.performance.DashboardDynamicCardsModel;
import com.ixlevio.landing.dashboard.model.performance.DashboardPrefData;
import com.ixlevio.landing.injection.exception.InjectionException;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Lists the performance cards the server chose for the dashboard under the fleet performance
 * card; a tap opens that card's detail screen.
 */
public class PerformanceDynamicController {

    private final ViewGroup container;
    /**
     * Holds only the views this controller added; other children of the container are never
     * touched.
     */
    private final List<View> cardViews = new ArrayList<>();

    public PerformanceDynamicController(ViewGroup container) {
        this.container = container;
    }

    /**
     * Replaces the cards shown by an earlier render.
     */
    public void render(DashboardDynamicCardsModel model) {
        // Clears first, so repeated renders never stack duplicates, and a null model simply leaves
        // the list empty.
        clear();
        if (model == null) {
            return;
        }
        int padding = container.getResources().getDimensionPixelSize(R.dimen.dashboard_card_vertical_padding);
        // getCards never returns null, so a model without cards renders nothing.
        for (DashboardPrefData card : model.getCards()) {
            TextView cardView = new TextView(container.getContext());
            cardView.setText(card.getTitle());
            cardView.setPadding(padding, padding, padding, padding);
            cardView.setTextColor(ContextCompat.getColor(container.getContext(), R.color.textlink_blue));
            cardView.setOnClickListener(view ->
                    EventBus.getDefault().post(new InjectionException("open_dashboard_pref_detail_fragment", card)));
            container.addView(cardView);
            cardViews.add(cardView);
        }
    }

    public void clear() {
        for (View view : cardViews) {
            container.removeView(view);
        }
        cardViews.clear();
    }
}

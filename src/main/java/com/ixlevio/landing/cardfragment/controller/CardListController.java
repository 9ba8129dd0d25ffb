/*
 * Keeps one filter tab chosen and passes the filter widget's taps on to the host
 * PageChangeListener. The constructor registers itself as the widget's listener and then shows the
 * first tab list. updateTabs can be called again whenever fresh tabs arrive. release must be
 * called at the end to drop the widget and the host, after which every entry point returns early.
 */
package com.ixlevio.landing.cardfragment.controller;

import com.ixlevio.common.model.ActionableTab;
import com.ixlevio.common.widget.ActionWidget;
import com.ixlevio.landing.landingdashboard.listener.PageChangeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The filter chips over the card list (prepaid, fuel, fastag and the fastag states). A chosen chip
 * is passed to the host's onTabUnselected, a chip tapped again to its onTabSelected.
 */
public class CardListController implements ActionWidget.OnFilterSelectedListener {

    private PageChangeListener host;
    private ActionWidget filterWidget;
    private final List<ActionableTab> tabs = new ArrayList<>();
    /**
     * -1 means nothing is chosen yet. Unless some tab uses id -1, findTab finds no match for it,
     * so the first non-empty list chooses its first tab.
     */
    private int chosen = -1;

    public CardListController(PageChangeListener host, ActionWidget filterWidget, List<ActionableTab> tabs) {
        this.host = host;
        this.filterWidget = filterWidget;
        filterWidget.setOnFilterSelectedListener(this);
        updateTabs(tabs);
    }

    /**
     * Shows the new tabs and counts. The chosen tab stays chosen while it is still listed;
     * otherwise the first tab is chosen.
     */
    public void updateTabs(List<ActionableTab> newTabs) {
        // After release the widget is null, so this does nothing.
        if (filterWidget == null) {
            return;
        }
        // The caller's tabs are copied into this controller's own list. A null list shows no tabs,
        // and an empty list leaves chosen as it was because no choice is made.
        tabs.clear();
        if (newTabs != null) {
            tabs.addAll(newTabs);
        }
        filterWidget.setTabs(tabs);
        // Example: chosen is 3 and the new ids are 1 and 2. Id 3 is not found, so tab 1 is chosen
        // and host.onTabUnselected(1) runs. With new ids 1 and 3, nothing is chosen again and the
        // host is not called.
        if (!tabs.isEmpty() && findTab(chosen) == null) {
            choose(tabs.get(0).getId());
        }
    }

    @Override
    public void onFilterSelected(ActionableTab tab) {
        // Taps that arrive after release are ignored. The tab itself must not be null here.
        if (host == null) {
            return;
        }
        if (tab.getId() == chosen) {
            host.onTabSelected(tab.getId());
        } else {
            choose(tab.getId());
        }
    }

    /**
     * The state is updated first, then the widget highlight, then the host callback. The widget
     * and host are both non-null until release, which clears them together.
     */
    private void choose(int tabId) {
        chosen = tabId;
        filterWidget.markFilter(tabId);
        host.onTabUnselected(tabId);
    }

    private ActionableTab findTab(int tabId) {
        for (ActionableTab tab : tabs) {
            if (tab.getId() == tabId) {
                return tab;
            }
        }
        return null;
    }

    /**
     * Unhooks the widget's listener first, then drops both references, so later updateTabs and tap
     * calls return early.
     */
    public void release() {
        if (filterWidget != null) {
            filterWidget.setOnFilterSelectedListener(null);
        }
        filterWidget = null;
        host = null;
    }
}

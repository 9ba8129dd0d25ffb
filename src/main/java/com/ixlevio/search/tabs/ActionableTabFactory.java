/*
 * Builds the lists of ActionableTab items a caller shows as filter and sort tabs. buildTabs reads
 * the card lists, fastag list and fastag status counts from the FuelCardManager, FuelDataManager
 * and FasTagDataManager singletons, so its result reflects whatever those managers hold at call
 * time, and it adds tabs only for India users. Each of those tabs has a count turned into a string
 * as its subtitle. buildSortTabs returns four fixed sort tabs, and the numeric ids tell the tabs
 * apart for whoever handles a selection.
 */
package com.ixlevio.search.tabs;

import android.content.Context;

import com.bharattrackingais.R;
import com.ixlevio.common.manager.data.FasTagDataManager;
import com.ixlevio.common.manager.data.FuelCardManager;
import com.ixlevio.common.manager.data.FuelDataManager;
import com.ixlevio.common.model.ActionableTab;
import com.ixlevio.fastag.model.FasTag;
import com.ixlevio.fuel.FuelCardItem;
import com.ixlevio.fuel.PrepaidCard;
import com.ixlevio.utils.SessionManager;

import java.util.ArrayList;
import java.util.List;

public class ActionableTabFactory {
    /**
     * Tab ids are fixed: 2 prepaid, 3 fuel, 4 single fastag, 10 all fastags, then 15, 11, 12, 13
     * and 14 for the status tabs in that display order. For an India user with no prepaid cards, 2
     * fuel cards and 5 fastags, the result is ids 3, 10, 15, 11, 12, 13, 14, with subtitles 2, 5
     * and then the five status counts.
     */
    public static ArrayList<ActionableTab> buildTabs(Context context) {
        List<FasTag> fasTags;
        List<PrepaidCard> prepaidCards;
        List<FuelCardItem> fuelCards;
        prepaidCards = FuelCardManager.getInstance().getDataList();
        fuelCards = FuelDataManager.getInstance().getDataList();
        fasTags = FasTagDataManager.getInstance().getDataList();
        // All five status counts are read up front, even when no status tab ends up being built.
        int openFastagCount = FasTagDataManager.getInstance().getOpenFastagCount();
        int appliedFastagCount = FasTagDataManager.getInstance().getAppliedFastagCount();
        int dispatchedFastagCount = FasTagDataManager.getInstance().getDispatchedFastagCount();
        int activeFastagCount = FasTagDataManager.getInstance().getActiveFastagCount();
        int rejectedFastagCount = FasTagDataManager.getInstance().getRejectedFastagCount();
        ArrayList<ActionableTab> tabs = new ArrayList<>();
        // Prepaid and fuel tabs need a non-empty list and an India user; a non-India user gets an
        // empty list from this method.
        if (prepaidCards.size() > 0 && SessionManager.isIndiaUser()) {
            ActionableTab tab = createTab(2, context.getString(R.string.prepaid_texxt), String.valueOf(prepaidCards.size()));
            tabs.add(tab);
        }
        if (fuelCards.size() > 0 && SessionManager.isIndiaUser()) {
            ActionableTab fuelTab = createTab(3, context.getString(R.string.fuel_text), String.valueOf(fuelCards.size()));
            tabs.add(fuelTab);
        }
        if (fasTags.size() >= 0 && SessionManager.isIndiaUser()) {
            // With prepaid cards present, only the single fastag tab with id 4 is added, showing
            // the total fastag count.
            if (prepaidCards.size() > 0 ) {
                ActionableTab fastagTab = createTab(4, context.getString(R.string.fastag_text), String.valueOf(fasTags.size()));
                tabs.add(fastagTab);
            }
            // Without prepaid cards, the fastag status tabs are shown instead of a single fastag tab.
            if(prepaidCards.size()==0 || !SessionManager.isIndiaUser()){
                ActionableTab allFastagTab = createTab(10, context.getString(R.string.all_text), String.valueOf(fasTags.size()));
                tabs.add(allFastagTab);
                ActionableTab notAppliedFastagTab = createTab(15, context.getString(R.string.not_applied), String.valueOf(openFastagCount));
                tabs.add(notAppliedFastagTab);
                ActionableTab verificationFastagTab = createTab(11, context.getString(R.string.under_verification), String.valueOf(appliedFastagCount));
                tabs.add(verificationFastagTab);
                ActionableTab dispatchedFastagTab = createTab(12, context.getString(R.string.dispached), String.valueOf(dispatchedFastagCount));
                tabs.add(dispatchedFastagTab);
                ActionableTab activeFastagTab = createTab(13, context.getString(R.string.active), String.valueOf(activeFastagCount));
                tabs.add(activeFastagTab);
                ActionableTab rejectedFastagTab = createTab(14, context.getString(R.string.rejected), String.valueOf(rejectedFastagCount));
                tabs.add(rejectedFastagTab);
            }

        }

        return tabs;
    }

    // Sort options by balance and by last use
    public static ArrayList<ActionableTab> buildSortTabs(Context context) {
        // Sort tabs use ids 6 to 9 in fixed order: balance ascending and descending, then last use
        // ascending and descending.
        ArrayList<ActionableTab> tabs = new ArrayList<>();
        ActionableTab tabL = new ActionableTab();
        tabL.setId(6);
        tabL.setName(context.getString(R.string.balance_asv));
        tabs.add(tabL);
        ActionableTab tab0 = new ActionableTab();
        tab0.setId(7);
        tab0.setName(context.getString(R.string.bal_desc));
        tabs.add(tab0);
        ActionableTab tab1 = new ActionableTab();
        tab1.setId(8);
        tab1.setName(context.getString(R.string.asc_last_used));
        tabs.add(tab1);
        ActionableTab tab2 = new ActionableTab();
        tab2.setId(9);
        tab2.setName(context.getString(R.string.desc_last_used));
        tabs.add(tab2);
        return tabs;
    }

    /**
     * Every tab in buildTabs is made here with type 1 and a subtitle; the sort tabs are built
     * directly and leave type and subtitle unset.
     */
    private static ActionableTab createTab(int id, String name, String subTitle) {
        ActionableTab tab = new ActionableTab();
        tab.setId(id);
        tab.setName(name);
        tab.setType((byte) 1);
        tab.setSubTitle(subTitle);
        return tab;
    }
}

/*
 * Builds the landing screen's tab list once, in the constructor, from the state of singleton
 * managers at that moment. titles (page labels) and fragments (keyed by position) are filled in
 * step, and tabIndexByKey maps a string key to each tab's position. The order is: dashboard at 0,
 * an optional vahan info tab, card and vehicle tabs in an order set by isFasTagFirst, then an
 * optional report tab. Each add helper takes the next free index and returns the one after it, so
 * positions stay contiguous. Later changes in the managers do not rebuild the tabs.
 */
package com.ixlevio.landing.landingdashboard;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.bharattrackingais.R;
import com.ixlevio.common.manager.data.AccessConfigManager;
import com.ixlevio.common.manager.data.FasTagDataManager;
import com.ixlevio.common.manager.data.FuelCardManager;
import com.ixlevio.utils.SessionManager;
import com.ixlevio.landing.cardfragment.fragment.CardListFragment;
import com.ixlevio.landing.dashboard.fragment.DashboardFragment;
import com.ixlevio.landing.vehiclefragment.fragment.VehicleListFragment;
import com.ixlevio.reports.fragment.ReportFragment;
import com.ixlevio.landing.vehicle.manager.VehicleManager;
import com.ixlevio.landing.injection.vehicle.UrlLoadable.UrlFeatureGate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Adapter which provides pages for host.
 */
public class LandingPagerAdapter extends FragmentPagerAdapter {

  private VehicleListFragment vehicleListFragment;
  /**
   * Keyed by tab position; getItem reads from this map.
   */
  private HashMap<Integer, Fragment> fragments = new HashMap<>();
  /**
   * Package-private. Keys used are "dashboard", "vahan_info", "card", "vehicle" and "report"; a
   * missing key means that tab was not added.
   */
  HashMap<String, Integer> tabIndexByKey = new HashMap<>();
  private List<String> titles = new ArrayList<>();
  /**
   * Created when the field is initialised, and always placed at position 0.
   */
  private DashboardFragment dashboardFragment = DashboardFragment.newInstance();
  private ReportFragment reportData;

  public LandingPagerAdapter(FragmentManager fragmentManager, Context context) {
    super(fragmentManager);
    titles.add(context.getString(R.string.landing_dash_title));
    fragments.put(0, dashboardFragment);
    tabIndexByKey.put("dashboard", 0);
    int tabIndex = 1;
    // Example: if the gate is enabled, the vahan tab takes position 1 and tabIndex becomes 2;
    // otherwise tabIndex stays 1.
    tabIndex = addVahanInfoTab(context, tabIndex);
    // The card tab comes before the vehicle tab only when no GPS is installed and the FasTag list
    // is non-empty.
    if ( isFasTagFirst()) {
      tabIndex = addCardTab(context, tabIndex);
      tabIndex = addVehicleTab(context, tabIndex);
    } else {
      tabIndex = addVehicleTab(context, tabIndex);
      tabIndex = addCardTab(context, tabIndex);
    }
    // The report tab needs a non-null config, getVehRep true, a non-empty vehicle list and GPS
    // installed. It is added last, so tabIndex is not advanced afterwards.
    if (AccessConfigManager.getInstance().getConfig() != null) {
      if (AccessConfigManager.getInstance().getConfig().getVehRep()
          && VehicleManager.getInstance().getDataList() != null
          && VehicleManager.getInstance().getDataList().size() > 0
          && VehicleManager.getInstance().hasGpsInstalled()) {
        titles.add(context.getString(R.string.landign_report_title));
        reportData = ReportFragment.newInstance(0L);
        fragments.put(tabIndex, reportData);
        tabIndexByKey.put("report", tabIndex);
      }
    }
  }

  /**
   * Adds the tab only when the config exists, card reading is enabled and the user is an India
   * user; otherwise it returns tabIndex unchanged. The title is the cards title when fuel cards
   * exist, and the uppercased FasTag text otherwise.
   */
  private int addCardTab(Context context, int tabIndex) {
    if (AccessConfigManager.getInstance().getConfig() != null
        && AccessConfigManager.getInstance().getConfig().getCardRead()
        && SessionManager.isIndiaUser()) {
      if (FuelCardManager.getInstance().getDataList() != null
          && FuelCardManager.getInstance().getDataList().size() > 0) {
        titles.add(context.getString(R.string.landing_cards_title));
      } else {
        titles.add(context.getString(R.string.fastag_text).toUpperCase());
      }

      fragments.put(tabIndex, CardListFragment.newInstance());
      tabIndexByKey.put("card", tabIndex);
      tabIndex++;
    }
    return tabIndex;
  }

  private int addVahanInfoTab(final Context context, int tabIndex) {
    if (UrlFeatureGate.isEnabled()) {
      titles.add(context.getString(R.string.landing_vahan_info_title));
      fragments.put(tabIndex, UrlFeatureGate.getFragment());
      tabIndexByKey.put("vahan_info", tabIndex);
      tabIndex++;
    }
    return tabIndex;
  }

  private int addVehicleTab(Context context, int tabIndex) {
    // The vehicle tab is added unconditionally, and its fragment is kept for
    // getVehicleListFragment.
    vehicleListFragment = VehicleListFragment.newInstance();
    titles.add(context.getString(R.string.landing_vehicel_title));
    fragments.put(tabIndex, vehicleListFragment);
    tabIndexByKey.put("vehicle", tabIndex);
    tabIndex++;
    return tabIndex;
  }

  private boolean isFasTagFirst() {
    return !VehicleManager.getInstance().hasGpsInstalled()
        && !FasTagDataManager.getInstance().getDataList().isEmpty();
  }

  /**
   * Linear scan that matches the exact CardListFragment class only. It returns 0, the dashboard's
   * position, when no card tab exists.
   */
  int findCardListPosition() {
    for (Map.Entry<Integer, Fragment> entry : fragments.entrySet()) {
      if (entry.getValue().getClass() == CardListFragment.class) {
        return entry.getKey();
      }
    }
    return 0;
  }

  VehicleListFragment getVehicleListFragment() {
    return vehicleListFragment;
  }

  /**
   * Only fragments are emptied; titles stay, so getCount() is unchanged while getItem(position) then
   * returns null.
   */
  public void clearFragments() {
    fragments.clear();
  }

  @Override
  public int getCount() {
    // The count comes from titles, so it still equals the number of tabs added after
    // clearFragments runs.
    return titles.size();
  }

  @Override
  public CharSequence getPageTitle(int position) {
    return titles.get(position);
  }

  public String getReportUrl() {
    // Null when the report tab was not added in the constructor.
    if (reportData != null)
      return reportData.getUrl();
    return null;
  }

  DashboardFragment getDashboardFragment() {
    return dashboardFragment;
  }

  /**
   * Returns the live map itself, so a caller's changes affect what getItem returns.
   */
  public HashMap<Integer, Fragment> getFragments() {
    return fragments;
  }

  @Override
  public Fragment getItem(int position) {
    return fragments.get(position);
  }
}

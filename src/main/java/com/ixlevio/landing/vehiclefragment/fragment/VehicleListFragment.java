/*
 * Shows the vehicle list screen: a search action, a row of filter chips and a list whose
 * filtering, searching and refreshing are handed to a VehicleFragmentController, while a
 * VehicleStateController builds and selects the chips from VehicleTabs. onCreateView inflates the
 * view, and setupController then binds the layout views, builds the ActionWidget and creates both
 * controllers. The list controller receives callbacks back into this fragment for dialing, chip
 * refresh and search expansion. Tab changes, menu expand and collapse, and list-update messages
 * from the default EventBus become calls on the list controller, with analytics recorded for
 * filter and search actions. onDestroyView unbinds the views and releases both controllers.
 */
package com.ixlevio.landing.vehiclefragment.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SearchView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bharattrackingais.R;
import com.libaml.android.view.chip.ChipLayout;
import com.ixlevio.common.controller.BaseController;
import com.ixlevio.common.widget.ActionWidget;
import com.ixlevio.analytics3.AnalyticsKeys;
import com.ixlevio.analytics3.AnalyticsTracker;
import com.ixlevio.analytics3.EventLogger;
import com.ixlevio.factory.ActivityNavigator;
import com.ixlevio.component.ComponentFactory;
import com.ixlevio.landing.injection.search.BaseFragment;
import com.ixlevio.landing.vehicle.manager.VehicleTabs;
import com.ixlevio.initlializer.notify.DataManagerEvent;
import com.ixlevio.landing.landingdashboard.listener.PageChangeListener;
import com.ixlevio.landing.vehiclefragment.controller.VehicleFragmentController;
import com.ixlevio.landing.vehiclefragment.controller.VehicleStateController;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VehicleListFragment extends BaseFragment implements PageChangeListener {
  /**
   * These fields are package-private so the view binder can assign them directly; they are null
   * before binding and again after onDestroyView unbinds.
   */
  @BindView(R.id.ll_filters) ViewGroup actionWidgetLayout;
  @BindView(R.id.chip_layout) LinearLayout chipParentLayout;
  @BindView(R.id.action_widget) LinearLayout actionWidget;
  @BindView(R.id.no_vehicle_layout) LinearLayout noVehicleLayout;
  private VehicleFragmentController fragmentController;
  private VehicleStateController chipPresenter;
  /**
   * Wraps the ll_filters layout; it must exist before the chip controller is built, because that
   * controller takes it in its constructor.
   */
  ActionWidget actionWidgetHelper;
  private Unbinder unbinder;
  // The first filter selection is not logged.
  private boolean filterSelected;
  /**
   * Static and public, so the last chosen filter key outlives this fragment instance and is shared
   * by every instance; it starts as the all-vehicles key.
   */
  public static String currentFilter = AnalyticsKeys.AnalyticsEvents.getFilterAll();
  private SearchView searchView;
  /**
   * Assigned by VehicleListFragment_MembersInjector, hence not private; it is read only when the
   * list controller asks to dial.
   */
  ActivityNavigator phoneDialer;
  /**
   * Set to true through the callback handed to the list controller.
   */
  private boolean searchExpanded;


  /**
   * Creates the fragment without an arguments bundle; all state is built later in the lifecycle
   * methods.
   */
  public static VehicleListFragment newInstance() {
    return new VehicleListFragment();
  }

  /**
   * Registers on the component bus and turns on the options menu, then inflates
   * fragment_vehicle_list through the base class setupUI, whose result becomes this fragment's
   * view.
   */
  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    registerListeners();
    setHasOptionsMenu(true);

    return setupUI(inflater, container, R.layout.fragment_vehicle_list);
  }

  /**
   * Asks the shared component to inject this fragment, which fills phoneDialer; this must have run
   * before dialPhoneNumber is used.
   */
  @Override protected void setupComponent() {
    ComponentFactory.getInstance().getComponent().inject(this);
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
  }

  /**
   * Order matters: binding fills actionWidgetLayout, which ActionWidget needs, and the
   * ActionWidget must exist before initControllers hands it to VehicleStateController.
   */
  @Override protected void setupController(View view) {
    bindButterKnife(view);
    initActionWidget();
    initControllers(view);
  }


  /**
   * The list controller is built first, so a refreshChips callback fired during its construction
   * finds chipPresenter still null and does nothing. searchView may still be null here if
   * initSearch has not run yet; initSearch then passes it on later.
   */
  private void initControllers(View view) {
    fragmentController = new VehicleFragmentController(
        searchView,
        view,
        this::dialPhoneNumber,
        this::refreshChips,
        this::markSearchExpanded);
    chipPresenter = new VehicleStateController(this, actionWidgetHelper,
        VehicleTabs.buildVehicleTabs(getContext()), getLayoutInflater());
  }

  public void clearSearchState() {
  }

  /**
   * When the search action collapses, the list filter is reset, but only if the base class reports
   * isSafe().
   */
  @Override public void onMenuItemActionCollapse() {
    super.onMenuItemActionCollapse();
    if (isSafe()) {
      fragmentController.resetFilter();
    }
  }

  @Override public void onPrepareOptionsMenu(Menu menu) {
    super.onPrepareOptionsMenu(menu);
  }

  /**
   * Keeps the Unbinder so onDestroyView can clear the bound fields.
   */
  private void bindButterKnife(View view) {
    unbinder = ButterKnife.bind(this, view);
    ChipLayout chipsLayout = view.findViewById(R.id.chipText);
  }

  /**
   * Rebuilds the full tab list from VehicleTabs and gives it to the chip controller. Reading the
   * field into a local and checking it for null makes this a no-op until initControllers has
   * created the controller.
   */
  private void refreshChips() {
    final BaseController currentPresenter = chipPresenter;
    if (currentPresenter != null) {
      currentPresenter.setItems(VehicleTabs.buildVehicleTabs(getContext()));
    }
  }

  /**
   * Selects the chip that matches filterType; it returns quietly when called before the chip
   * controller exists.
   */
  public void applyChipFilter(byte filterType) {
    final VehicleStateController currentPresenter = chipPresenter;
    if (currentPresenter == null) {
      return;
    }
    currentPresenter.selectTab(filterType);
  }

  /**
   * Each time the search item is chosen, its action view is restyled: no width limit, a custom
   * close icon, kept expanded and with the magnifier icon removed. A Vehicles event is then
   * logged. Returning true for every item marks each menu selection as handled here.
   */
  @Override public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == R.id.action_search) {
      SearchView searchView = (SearchView) item.getActionView();
      searchView.setMaxWidth(Integer.MAX_VALUE);
      AppCompatImageView searchCloseIcon =
          searchView.findViewById(R.id.search_close_btn);
      searchCloseIcon.setImageDrawable(
          getResources().getDrawable(R.drawable.ic_search_close_black));
      searchView.setIconifiedByDefault(false);
      ImageView icon = searchView.findViewById(R.id.search_mag_icon);
      icon.setImageDrawable(null);

      EventLogger.Companion.trackEvent("Vehicles");
    }
    return true;
  }

  /**
   * Starts the controller's search mode when the search action expands, again guarded by isSafe().
   */
  @Override public void onMenuItemActionExpand() {
    super.onMenuItemActionExpand();
    if (isSafe()) {
      fragmentController.startSearch();
    }
  }

  private void initActionWidget() {
    actionWidgetHelper = new ActionWidget(getContext(), actionWidgetLayout);
  }

  /**
   * Reads the support number from string resources and opens the dialer with it through the
   * injected ActivityNavigator.
   */
  private void dialPhoneNumber() {
    final String ixlevioNumber = getContext().getString(R.string.ixlevio_phone_number);
    phoneDialer.openDialer(getActivity(), ixlevioNumber);
  }

  /**
   * reset runs first and getBus is read afterwards, so this fragment registers on whatever bus the
   * factory returns after the reset.
   */
  private void registerListeners() {
    ComponentFactory.getInstance().reset();
    ComponentFactory.getInstance().getBus().register(this);
  }

  /**
   * Unbinding twice throws from the view binder, so this must run once per bound view; the null
   * checks cover a view destroyed before setupController created the controllers.
   */
  @Override public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
    ComponentFactory.getInstance().reset();
    if (fragmentController != null) {
      fragmentController.release();
    }
    if (chipPresenter != null) {
      chipPresenter.clear();
    }
  }

  /**
   * Refreshes the list each time the fragment comes back to the foreground; it assumes
   * setupController has already created fragmentController.
   */
  @Override public void onResume() {
    super.onResume();
    fragmentController.refreshView();
  }

  /**
   * Fixed screen name used for analytics, whichever filter is active.
   */
  @Override public String getScreenName() {
    return "Vehicles_All_Vehicles";
  }

  @Override public void onTabSelected(int position) {
  }

  /**
   * Filter changes are handled here, keyed by tab position: 3 all, 4 running, 5 halt, 6 off, 10 no
   * data, 11 no device and 12 expired, each tracked with its own event. Any other position, for
   * example 7, becomes a custom filter applied by position with no event tracked. For example,
   * position 5 sets currentFilter to the halt key, logs Frag_Veh_Filter_Halt and calls
   * filterHalted.
   */
  @Override public void onTabUnselected(int position) {
    if (position == 4) {
      currentFilter = AnalyticsKeys.AnalyticsEvents.getFilterRunning();
      AnalyticsTracker.trackEvent("Frag_Veh_Filter_Running");
      fragmentController.filterRunning();
    } else if (position == 5) {
      currentFilter = AnalyticsKeys.AnalyticsEvents.getFilterHalt();
      AnalyticsTracker.trackEvent("Frag_Veh_Filter_Halt");
      fragmentController.filterHalted();
    } else if (position == 6) {
      currentFilter = AnalyticsKeys.AnalyticsEvents.getFilterOff();
      AnalyticsTracker.trackEvent("Frag_Veh_Filter_Off");
      fragmentController.filterOff();
    } else if (position == 3) {
      currentFilter = AnalyticsKeys.AnalyticsEvents.getFilterAll();
      AnalyticsTracker.trackEvent("Frag_Veh_Filter_All");
      fragmentController.filterByDefault();
    } else if (position == 10) {
      currentFilter = AnalyticsKeys.AnalyticsEvents.getFilterNoData();
      AnalyticsTracker.trackEvent("Frag_Veh_Filter_No_Data");
      fragmentController.filterNoData();
    } else if (position == 11) {
      currentFilter = AnalyticsKeys.AnalyticsEvents.getFilterNoDevice();
      AnalyticsTracker.trackEvent("Frag_Veh_Filter_No_Device");
      fragmentController.filterNoDevice();
    } else if (position == 12) {
      currentFilter = AnalyticsKeys.AnalyticsEvents.getFilterExpired();
      AnalyticsTracker.trackEvent("Frag_Veh_Filter_Expired");
      fragmentController.filterExpired();
    } else {
      currentFilter = AnalyticsKeys.AnalyticsEvents.getFilterCustom();
      fragmentController.filterByPosition(position);
    }
    // If the analytics key lookup returned null, nothing more is logged and the first-selection
    // flag stays unchanged.
    if (currentFilter == null) {
      return;
    }
    // From the second selection on, the filter key is also logged against the Vehicles screen.
    if (filterSelected) {
      EventLogger.Companion.trackWithScreen("Vehicles", currentFilter);
    } else {
      filterSelected = true;
    }
  }

  /**
   * May run before or after initControllers: the view is kept here for the controller's
   * constructor and is also pushed into a controller that already exists.
   */
  @Override public void initSearch(SearchView searchView) {
    this.searchView = searchView;
    if (fragmentController != null) {
      fragmentController.setSearchView(searchView);
    }
  }

  private void markSearchExpanded() {
    searchExpanded = true;
  }

  /**
   * Runs on the main thread for events from the default EventBus. Only the VEHICLE_LIST_UPDATED
   * message reloads the list and other messages are ignored. Because of onStart and onStop, events
   * arrive only while the fragment is started.
   */
  @Subscribe(threadMode = ThreadMode.MAIN) public void observeVehicleListChanges(
      DataManagerEvent event) {
    if ("VEHICLE_LIST_UPDATED".equals(event.getMessage())) {
      fragmentController.updateList();
    }
  }

  /**
   * The isRegistered check avoids the exception EventBus throws when the same subscriber registers
   * twice.
   */
  @Override public void onStart() {
    super.onStart();
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
  }

  /**
   * Unregistering here stops list updates while the fragment is stopped; onStart registers again.
   */
  @Override public void onStop() {
    super.onStop();
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }
  }
}

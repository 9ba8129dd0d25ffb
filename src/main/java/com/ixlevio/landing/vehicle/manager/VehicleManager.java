/*
 * Singleton store of Vehicle objects built on ExpiringDataManager, looked up by the string form of
 * a vehicle's unique id. It declares three init dependencies: VehicleDataManager,
 * VehicleStateManager and AccessConfigManager. onInit loads the list VehicleDataManager holds, and
 * postInit then reports fleet counts to analytics. Later updates arrive as DataManagerEvent posts
 * on an EventBus background thread. Each one is merged into the store, mirrored into VehicleCache
 * and ends with a VEHICLE_LIST_UPDATED event. destroyManager clears pending work and the
 * singleton, so the next getInstance builds a new manager.
 */
package com.ixlevio.landing.vehicle.manager;

import android.os.Handler;

import com.ixlevio.cards.service.CardService;
import com.ixlevio.common.manager.data.AccessConfigManager;
import com.ixlevio.common.manager.data.VehicleStateManager;
import com.ixlevio.analytics3.AnalyticsKeys;
import com.ixlevio.analytics3.EventProperties;
import com.ixlevio.analytics3.Analytics;
import com.ixlevio.analytics3.Analytics.AnalyticsService;
import com.ixlevio.data.ExpiringDataManager;
import com.ixlevio.data.Initialisable;
import com.ixlevio.data.InitialisableEvent;
import com.ixlevio.core.data.VehicleCache;
import com.ixlevio.core.data.VehicleDataManager;
import com.ixlevio.component.ComponentFactory;
import com.ixlevio.prefs.SharedPrefs;
import com.ixlevio.utils.MapUtils;
import com.ixlevio.initlializer.notify.DataManagerEvent;
import com.ixlevio.initlializer.notify.VehicleManagerNotifier;
import com.ixlevio.landing.vehiclefragment.model.Vehicle;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

public class VehicleManager extends ExpiringDataManager<Vehicle> {

  /**
   * volatile so that the unsynchronized first read in getInstance sees a fully built manager.
   * destroyManager resets it to null.
   */
  private static volatile VehicleManager instance;
  /**
   * Package-private so VehicleManagerMembersInjector can set these three fields during the
   * constructor's inject call.
   */
  Handler handler;
  CardService cardsService;
  MapUtils addressResolver;

  /**
   * Holds the last call from makeFetchFreshDataCall so destroyManager can cancel it. Each new
   * fetch replaces it.
   */
  private Call<?> fetchCall;

  /**
   * Private so that getInstance is the only way to get a manager. The manager component fills
   * handler, cardsService and addressResolver here.
   */
  private VehicleManager() {
    ComponentFactory.getInstance().getManagerComponent().inject(this);
  }

  /**
   * Copies only the movement, number, GPS and expiry fields onto vehicles already stored. An id
   * not in the store is skipped.
   */
  private void updateVehicles(List<Vehicle> vehicles) {
    for (Vehicle vehicle : vehicles) {
      Vehicle dataVehicle = getItemFromId(vehicle.getUniqueId());
      if (dataVehicle == null) {
        continue;
      }
      // The stored vehicle's location and other fields keep their values. Unlike the batch and
      // single-vehicle paths, no address is resolved here.
      dataVehicle.setMovementStatus(vehicle.getMovementStatus());
      dataVehicle.setMovementSince(vehicle.getMovementSince());
      dataVehicle.setVehicleNumber(vehicle.getVehicleNumber());
      dataVehicle.setGpsInstalled(vehicle.isGpsInstalled());
      dataVehicle.setExpired(vehicle.isExpired());
    }
  }

  /**
   * Writes addresses into the incoming objects before they are stored, so both the store and the
   * cache receive resolved addresses.
   */
  private void resolveAddresses(List<Vehicle> vehicles) {
    for (Vehicle vehicle : vehicles) {
      resolveAddress(vehicle);
    }
  }

  /**
   * Static method to get object of a Singleton class
   *
   * @return present instance
   */
  public static VehicleManager getInstance() {
    // Double-checked locking. The local copy spares a second volatile read on the fast path. The
    // re-check inside the lock stops two threads that both saw null from building two managers.
    VehicleManager result = instance;
    if (result == null) {
      synchronized (VehicleManager.class) {
        result = instance;
        if (result == null) {
          instance = result = new VehicleManager();
        }
      }
    }
    return result;
  }

  /**
   * Registers the non-expired count and the expired-with-GPS count as Mixpanel super properties,
   * with both the plain and the once-only registration call.
   */
  private void reportVehicleStats() {
    EventProperties eventProperties = new EventProperties();
    eventProperties.put(AnalyticsKeys.AnalyticsEvents.getNonExpiredCountKey(),
        getNonExpiredVehicles().size());
    eventProperties.put(AnalyticsKeys.AnalyticsEvents.getExpiredWithGpsCountKey(),
        getExpiredWithGpsCount());
    Analytics.INSTANCE.registerSuperProperties(eventProperties, AnalyticsService.MIXPANEL);
    Analytics.INSTANCE.registerSuperPropertiesOnce(eventProperties, AnalyticsService.MIXPANEL);
  }

  /**
   * Counts only vehicles that have GPS and are expired. Example: (GPS, expired), (no GPS, expired)
   * and (GPS, live) give 1.
   */
  public int getExpiredWithGpsCount() {
    int count = 0;
    for (Vehicle vehicle : getDataList()) {
      if (vehicle.isGpsInstalled() && vehicle.isExpired()) ++count;
    }
    return count;
  }

  public List<Vehicle> getNonExpiredVehicles() {
    List<Vehicle> filteredVehicles = new ArrayList<>();
    for (Vehicle vehicle : getDataList()) {
      if (!vehicle.isExpired()) filteredVehicles.add(vehicle);
    }
    return filteredVehicles;
  }

  /**
   * Clears queued Handler callbacks, cancels any in-flight id fetch and leaves the EventBus before
   * nulling the singleton. A later getInstance then builds and injects a fresh manager rather than
   * returning this one.
   */
  @Override
  public void destroyManager() {
    super.destroyManager();
    handler.removeCallbacksAndMessages(null);
    if (fetchCall != null) {
      fetchCall.cancel();
    }

    unRegisterEventBus();
    instance = null;
  }

  /**
   * One entry per stored vehicle, so duplicate or null numbers stay in the list as they are.
   */
  public List<String> getVehicleNumbers() {
    List<String> vehicleNames = new ArrayList<>();
    for (Vehicle vehicle : getDataList()) {
      vehicleNames.add(vehicle.getVehicleNumber());
    }
    return vehicleNames;
  }

  /**
   * Includes expired vehicles. VehicleTabs uses its size as the no-device count.
   */
  public List<Vehicle> getVehiclesWithoutGps() {
    List<Vehicle> filteredVehicles = new ArrayList<>();
    for (Vehicle vehicle : getDataList()) {
      if (!vehicle.isGpsInstalled()) filteredVehicles.add(vehicle);
    }
    return filteredVehicles;
  }

  /**
   * True only when every stored vehicle is both expired and fitted with GPS. An empty store gives
   * 0 == 0, so true.
   */
  public boolean areAllExpired() {
    return (getDataList().size() == getExpiredWithGpsCount());
  }

  /**
   * Returns a copy of all vehicles in the data list.
   *
   * @return the data list
   */
  public List<Vehicle> getDataList() {
    return new ArrayList<>(getAllData());
  }

  /**
   * Fetch vehicle from data list using given vehicle id.
   */
  public Vehicle getItemFromId(Long vehicleId) {
    // String.valueOf builds the store key, so a null id becomes the key "null".
    return getDataObject(String.valueOf(vehicleId));
  }

  public boolean isDataEmpty() {
    List<Vehicle> data = getDataList();
    return data.isEmpty();
  }

  /**
   * Posted at the end of every update branch, after both the store and the cache hold the new
   * data.
   */
  public void notifyVehicleListUpdated() {
    EventBus.getDefault().post(new DataManagerEvent("VEHICLE_LIST_UPDATED"));
  }

  /**
   * Limits full fleet fetches to one every 3 seconds by keeping the last request time in
   * SharedPrefs. Example: last sync at 10,000 ms and now 12,500 ms gives 2,500, which is not above
   * 3,000, so nothing is fetched. At 13,001 ms it fetches and stores 13,001. A missing key reads
   * as 0, so the first call fetches.
   */
  public void syncVehiclesIfStale() {
    final long currentTimeInMillis = System.currentTimeMillis();
    final long PERIOD_TO_SYNC_VEHICLE_DATA_IN_SECONDS = 3;
    final String KEY_LAST_HERE = "LAST_VEH_SYNC_TIME";
    final long cachedTimeInMillis = SharedPrefs.getDefault().getLong(KEY_LAST_HERE, 0L);
    if (currentTimeInMillis - cachedTimeInMillis > TimeUnit.SECONDS.toMillis
        (PERIOD_TO_SYNC_VEHICLE_DATA_IN_SECONDS)) {
      cardsService.fetchAllVehicles();
      // The time is saved when the request is sent, not when a reply arrives, so a failed fetch
      // still counts toward the period.
      SharedPrefs.getDefault().putLong(KEY_LAST_HERE, currentTimeInMillis);
    }
  }

  @Override
  protected void makeFetchFreshDataCall(Collection<String> ids) {
    fetchCall = cardsService.fetchVehiclesByIds(getIdInLong(ids));
  }

  /**
   * Each branch casts the event object to the type its message implies. A payload of another type
   * throws ClassCastException, and messages not listed are ignored.
   */
  @Subscribe(threadMode = ThreadMode.BACKGROUND)
  public void onDataReceivedEvents(DataManagerEvent event) {

    switch (event.getMessage()) {
      // Batch update order: resolve addresses, merge into the store, replace the whole cache, call
      // onDataFetched, then notify listeners.
      case "data_vehicle_batch_updated_success":
        resolveAddresses((List<Vehicle>)event.getObject());
        updateData((List<Vehicle>) event.getObject());
        VehicleCache.getInstance().replaceAll((List<Vehicle>) event.getObject());
        onDataFetched();
        notifyVehicleListUpdated();
        break;
      // Same order as the batch branch, plus a VehicleManagerNotifier posted before the list-wide
      // event.
      case "data_single_vehicle_updated_success":
        Vehicle vehicle = (Vehicle) event.getObject();
        resolveAddress(vehicle);
        updateData(vehicle);
        VehicleCache.getInstance().update(vehicle);
        EventBus.getDefault().post(new VehicleManagerNotifier("notify_single_vehicle_updated_success"));
        notifyVehicleListUpdated();
        break;
      // Only the fields copied by updateVehicles change. The cache is rebuilt from the whole
      // store, not from the event list, so ids the store lacks never reach it.
      case "data_vehicle_index_updated_success":
        updateVehicles((List<Vehicle>) event.getObject());
        VehicleCache.getInstance().replaceAll(getDataList());
        notifyVehicleListUpdated();
        break;
    }
  }

  /**
   * Relies on VehicleDataManager, a declared dependency, already holding a response. It fills the
   * store, announces the refresh, then seeds VehicleCache. Returning true reports success.
   */
  @Override
  protected boolean onInit() {
    Logger.d("alex onInit:");
    updateAllData(VehicleDataManager.getInstance().getResponse().getVehicleList());
    EventBus.getDefault()
        .post(new VehicleManagerNotifier("notify_vehicle_manager_refreshed"));
    VehicleCache.getInstance().load(VehicleDataManager.getInstance().getResponse().getVehicleList());
    return true;
  }

  @Override
  public void postInit() {
    super.postInit();
    // Runs after super.postInit and reads the data onInit stored.
    reportVehicleStats();
  }

  @Override
  public List<Initialisable> provideDependencies() {
    List<Initialisable> dependencies = new ArrayList<>();
    dependencies.add(VehicleDataManager.getInstance());
    dependencies.add(VehicleStateManager.getInstance());
    dependencies.add(AccessConfigManager.getInstance());
    return dependencies;
  }

  @Override
  protected InitialisableEvent provideInitialisingEvent() {
    return new InitialisableEvent("vehicle_manager_initialised", this);
  }

  @Override
  protected void postRefreshedUpdate() {
    EventBus.getDefault().post(new VehicleManagerNotifier("update_vehicle_ui"));
  }

  @Override
  public Vehicle getAndFetch(String uniqueId) {
    if (cardsService != null && !VehicleDataManager.getInstance().isSyncing() ) {
      cardsService.getVehicle(Long.parseLong(uniqueId));
    }
    return getItemFromId(Long.parseLong(uniqueId));
  }

  /**
   * Same lookup as the Long overload, with the key given directly.
   */
  public Vehicle getItemFromId(String uniqueId) {
    return getDataObject(uniqueId);
  }


  /**
   * Non-expired vehicles with GPS, whatever their movement status.
   */
  public List<Vehicle> getGpsInstalledNonExpired() {
    List<Vehicle> filteredVehicles = new ArrayList<>();
    for (Vehicle vehicle : getNonExpiredVehicles()) {
      if (vehicle.isGpsInstalled()) filteredVehicles.add(vehicle);
    }
    return filteredVehicles;
  }

  /**
   * Leaves the address unchanged when the vehicle has no location or the resolver returns null.
   */
  private void resolveAddress(Vehicle vehicle) {
    if (vehicle.getLocation() != null
        && addressResolver.getAddress(vehicle.getLocation()) != null) {
      vehicle.getLocation().setAddress(addressResolver.getAddress(vehicle.getLocation()));
    }
  }

  /**
   * Stops at the first vehicle with GPS. An empty store gives false.
   */
  public boolean hasGpsInstalled() {

    for (Vehicle veh : getDataList()) {
      if (veh.isGpsInstalled()) {
        return true;
      }
    }

    return false;
  }

  /**
   * Uses the same test as the status filters. Example: passing Vehicle.HALT matches exactly what
   * GpsMovingVehicleFilter accepts.
   */
  public List<Vehicle> getVehiclesByMovement(int movementStatus) {
    List<Vehicle> vehicles = new ArrayList<>();
    for (Vehicle veh : getDataList()) {
      if (veh.getMovementStatus() == movementStatus && !veh.isExpired() && veh.isGpsInstalled()) {
        vehicles.add(veh);
      }
    }
    return vehicles;
  }

  /**
   * Invalid means a null id, an unknown id, an expired vehicle or one without GPS. The lookup runs
   * before the null check, so a null id first searches key "null" and then gives true.
   */
  public boolean isVehicleInvalid(Long vehicleId) {
    Vehicle v = getItemFromId(vehicleId);
    return (vehicleId == null || v == null || v.isExpired() || !v.isGpsInstalled());
  }
}

/*
 * Describes one tracked vehicle as delivered by Gson: identity, make, location, GPS and movement
 * codes, sensors, tags, distances, duty, health, passbook and expiry. It also implements
 * Searchable: doesSearchPresent lower-cases the search term and checks it against the vehicle
 * number, the location address, a fixed word for the current movement status and the name of the
 * vehicle state from VehicleStateManager. getUniqueId turns the numeric id into a string key.
 */
package com.ixlevio.landing.vehiclefragment.model;

import com.google.gson.annotations.SerializedName;
import com.ixlevio.common.base.Searchable;
import com.ixlevio.common.manager.data.VehicleStateManager;
import com.ixlevio.reports.adapter.VehicleItem;
import com.ixlevio.vehicle1.duty.model.Company;
import com.ixlevio.vehicle1.model.VehiclePassbook;
import com.ixlevio.vehicle1.model.VehicleState;

import java.util.List;

public class Vehicle extends VehicleItem implements Searchable {
  @SerializedName("id") private Long id;
  @SerializedName("make") private VehicleMake vehicleMake;
  @SerializedName("location") private Location location;
  @SerializedName("gps_status") private int status;
  @SerializedName("movement_status") private int movementStatus;
  @SerializedName("movement_since") private String movementSince;
  @SerializedName("cards") private List<Long> cardIdList;
  @SerializedName("sensors") private List<VehicleSensor> vehicleSensorList;
  @SerializedName("tags") private List<Long> tagList;
  /**
   * Boxed, so it is null when the key is absent; doesStateMatches passes it to VehicleStateManager
   * as is.
   */
  @SerializedName("state") private Integer state;
  @SerializedName("speed") private Double speed;
  @SerializedName("distance_travelled") private Double distance;
  @SerializedName("distance_travelled_in") private DistanceTravelledIn distanceTravelledIn;
  @SerializedName("active_duty") private Company activeDuty;
  /**
   * Fixed words a movement status can be searched by; they are already lower case, so only the
   * search term needs lowering.
   */
  private final String noNetworkText = "no network";
  private final String haltText = "halt";
  private final String movingText = "moving";
  private final String offText = "off";
  private final String tamperedText = "tampered";
  private final String noDataText = "no data";
  @SerializedName("movements") private int movements;
  @SerializedName("todays_stats") private TodayReport todayReport;
  @SerializedName("assigned_drivers") private List<Long> driverList;
  @SerializedName("health_summary") private HealthSummary healthSummary;
  @SerializedName("passbook") private VehiclePassbook vehiclePassbookData;
  @SerializedName("fastag_id") private String fastagId;
  @SerializedName("has_gps") private boolean gpsInstalled;
  @SerializedName("mobilization_pending_request") private int mobilization_pending_req;
  @SerializedName("mobilized") private boolean mobilized;
  @SerializedName("uses_immobilization") private boolean usesImmobilization;
  @SerializedName("expired") private boolean expired;
  @SerializedName("expires_at") private Long expires_at;

  /**
   * Sets the vehicle number through the VehicleItem parent; fields not listed here, such as speed,
   * distance or expiry, keep their defaults until set.
   */
  public Vehicle(Long id, String vehicleNumber, VehicleMake vehicleMake,
      Location location, int status,
      int movementStatus, List<Long> cardIdList, List<VehicleSensor> vehicleSensorList,
      List<Long> tagList, Integer state, String movementSince, HealthSummary healthSummary) {
    super.setVehicleNumber(vehicleNumber);
    this.id = id;
    this.vehicleMake = vehicleMake;
    this.location = location;
    this.status = status;
    this.movementStatus = movementStatus;
    this.cardIdList = cardIdList;
    this.vehicleSensorList = vehicleSensorList;
    this.tagList = tagList;
    this.state = state;
    this.movementSince = movementSince;
    this.healthSummary = healthSummary;
  }

  public Company getActiveDuty() {
    return activeDuty;
  }

  public List<Long> getCardIdList() {
    return cardIdList;
  }

  public Double getDistance() {
    return distance;
  }

  public DistanceTravelledIn getDistanceTravelledIn() {
    return distanceTravelledIn;
  }

  /**
   * Returns the first assigned driver id, or null when the list is null or empty; any further
   * drivers are ignored.
   */
  public Long getDriver() {
    if (driverList != null && driverList.size() > 0) {
      return driverList.get(0);
    } else {
      return null;
    }
  }

  /**
   * Maps a missing expiry to 0, so callers always get a number; for example, JSON without
   * expires_at yields 0L.
   */
  public Long getExpires_at() {
    if(expires_at == null){
      return 0L;
    }else{
      return expires_at;
    }
  }

  public String getFastagId() {
    return fastagId;
  }

  public HealthSummary getHealthSummary() {
    return healthSummary;
  }

  public Location getLocation() {
    return location;
  }

  public int getMobilization_pending_req() {
    return mobilization_pending_req;
  }

  /**
   * Replaces a null value with the empty string and stores it, so this getter never returns null.
   */
  public String getMovementSince() {
    if (movementSince == null) {
      movementSince = "";
    }
    return movementSince;
  }

  public int getMovementStatus() {
    return movementStatus;
  }

  public int getMovements() {
    return movements;
  }

  public Double getSpeed() {
    return speed;
  }

  public Integer getState() {
    return state;
  }

  public int getStatus() {
    return status;
  }

  public List<Long> getTagList() {
    return tagList;
  }

  public TodayReport getTodayReport() {
    return todayReport;
  }

  /**
   * A null id becomes the text "null" through String.valueOf.
   */
  @Override
  public String getUniqueId() {
    return String.valueOf(this.id);
  }

  public VehicleMake getVehicleMake() {
    return vehicleMake;
  }

  public VehiclePassbook getVehiclePassbook() {
    return vehiclePassbookData;
  }

  public List<VehicleSensor> getVehicleSensorList() {
    return vehicleSensorList;
  }

  public boolean isExpired() {
    return expired;
  }

  public boolean isGpsInstalled() {
    return gpsInstalled;
  }

  public boolean isMobilized() {
    return mobilized;
  }

  public boolean isUsesImmobilization() {
    return usesImmobilization;
  }

  public void setActiveDuty(Company activeDuty) {
    this.activeDuty = activeDuty;
  }

  public void setCardIdList(List<Long> cardIdList) {
    this.cardIdList = cardIdList;
  }

  public void setDistance(Double distance) {
    this.distance = distance;
  }

  public void setDistanceTravelledIn(DistanceTravelledIn distanceTravelledIn) {
    this.distanceTravelledIn = distanceTravelledIn;
  }

  /**
   * Takes a boxed Boolean that is unboxed into the primitive field, so passing null throws
   * NullPointerException.
   */
  public void setExpired(Boolean expired) {
    this.expired = expired;
  }

  public void setExpires_at(Long expires_at) {
    this.expires_at = expires_at;
  }

  public void setFastagId(String fastagId) {
    this.fastagId = fastagId;
  }

  public void setGpsInstalled(boolean gpsInstalled) {
    this.gpsInstalled = gpsInstalled;
  }

  public void setHealthSummary(HealthSummary healthSummary) {
    this.healthSummary = healthSummary;
  }

  public void setLocation(Location location) {
    this.location = location;
  }

  public void setMovementSince(String movementSince) {
    this.movementSince = movementSince;
  }

  public void setMovementStatus(int movementStatus) {
    this.movementStatus = movementStatus;
  }

  public void setMovements(int movements) {
    this.movements = movements;
  }

  public void setSpeed(Double speed) {
    this.speed = speed;
  }

  public void setState(Integer state) {
    this.state = state;
  }

  public void setStatus(int status) {
    this.status = status;
  }

  public void setTagList(List<Long> tagList) {
    this.tagList = tagList;
  }

  public void setTodayReport(TodayReport todayReport) {
    this.todayReport = todayReport;
  }

  public void setVehicleMake(VehicleMake vehicleMake) {
    this.vehicleMake = vehicleMake;
  }

  public void setVehiclePassbook(VehiclePassbook vehiclePassbookData) {
    this.vehiclePassbookData = vehiclePassbookData;
  }

  public void setVehicleSensorList(List<VehicleSensor> vehicleSensorList) {
    this.vehicleSensorList = vehicleSensorList;
  }

  /**
   * Looks the state up by its code and matches the term against the state's name, ignoring case;
   * when no state is found there is no match.
   */
  private boolean doesStateMatches(String searchTerm) {
    VehicleState vehicleState = VehicleStateManager.getInstance().getVehicleState(getState());
    return vehicleState != null && vehicleState.getName()
        .toLowerCase()
        .contains(searchTerm.toLowerCase());
  }

  /**
   * Each helper first requires movementStatus to equal its own code, so only the helper for the
   * current status can succeed.
   */
  private boolean doesStatusMatch(String searchTerm) {
    return isHalted(searchTerm) ||
        isRunning(searchTerm) ||
        isOff(searchTerm) ||
        isTampered(searchTerm) ||
        isNoData(searchTerm) ||
        isNoNetwork(searchTerm);
  }

  /**
   * The containment runs in reverse: the term must be part of the fixed word, so "ha" or "halt"
   * match a halted vehicle but "halted" does not.
   */
  private boolean isHalted(String searchTerm) {
    return movementStatus == HALT && (haltText.contains(searchTerm.toLowerCase()));
  }

  private boolean isLocationPresent(String searchTerm) {
    return getLocation() != null &&
        getLocation().getAddress() != null &&
        getLocation().getAddress().toLowerCase().contains(searchTerm.toLowerCase());
  }

  private boolean isNoData(String searchTerm) {
    return movementStatus == NO_DATA && (noDataText.contains(searchTerm.toLowerCase()));
  }

  private boolean isNoNetwork(final String searchTerm) {
    return movementStatus == NO_NETWORK && (noNetworkText.contains(searchTerm.toLowerCase()));
  }

  /**
   * An OFF vehicle matches terms contained in either "off" or "tampered"; for example "tam" finds
   * it.
   */
  private boolean isOff(final String searchTerm) {
    return movementStatus == OFF && (offText.toLowerCase().contains(searchTerm.toLowerCase())
        || tamperedText.toLowerCase().contains(searchTerm.toLowerCase()));
  }

  private boolean isRunning(String searchTerm) {
    return movementStatus == RUNNING && (movingText.contains(searchTerm.toLowerCase()));
  }

  private boolean isTampered(String searchTerm) {
    return movementStatus == TAMPERED && (tamperedText.contains(searchTerm.toLowerCase()));
  }

  /**
   * The vehicle number comes from VehicleItem; the match ignores case and can fall anywhere in the
   * number, so "ka01" matches "KA01AB1234".
   */
  private boolean isVehicleNumberPresent(String searchTerm) {
    return getVehicleNumber() != null &&
        getVehicleNumber().toLowerCase().contains(searchTerm.toLowerCase());
  }

  /**
   * A null term never matches. Checks stop at the first hit, in the order number, address,
   * movement status, state. An empty term is contained in every string, so it matches any vehicle
   * whose number is set.
   */
  @Override
  public boolean doesSearchPresent(String searchTerm) {
    return searchTerm != null && (isVehicleNumberPresent(searchTerm)
        || isLocationPresent(searchTerm)
        || doesStatusMatch(searchTerm)
        || doesStateMatches(searchTerm));
  }

  /**
   * Two code sets share numbers: NO_GPS and LIVE are both 0, and INACTIVE and HALT are both 1, so
   * a value's meaning depends on the field it is compared with. The search helpers compare
   * movementStatus against HALT through TAMPERED.
   */
  public static final int NO_GPS = 0;
  public static final int INACTIVE = 1;
  public static final int LIVE = 0;
  public static final int INTERMITTENT = 2;
  public static final int HALT = 1;
  public static final int RUNNING = 3;
  public static final int OFF = 4;
  public static final int NO_NETWORK = 5;
  public static final int NO_DATA = 6;
  public static final int TAMPERED = 7;

}

package com.ixlevio.landing.vehicle.manager;

import com.ixlevio.data.ExpiringDataManager;
import com.ixlevio.data.Initialisable;
import com.ixlevio.data.InitialisableEvent;
import com.ixlevio.vehicle1.model.VehicleTag;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A singleton that holds vehicle tags. Most lifecycle hooks are no-ops here.
 */
public class VehicleTagManager extends ExpiringDataManager<VehicleTag> {

/**
 * The constant instance.
 */
private static volatile VehicleTagManager instance;

/**
 * Lock to get singleton object.
 */
private static final Object lock = new Object();

/**
 * Static method to get object of a Singleton class
 *
 * @return present instance
 */
public static VehicleTagManager getInstance() {
  // Double-checked locking. The volatile field makes sure other threads see a fully built
  // instance, and the local copy keeps volatile reads to one on the fast path.
  VehicleTagManager result = instance;
  if (result == null) {
    synchronized (lock) {
      result = instance;
      if (result == null) {
        instance = result = new VehicleTagManager();
      }
    }
  }
  return result;
}

@Override public void destroyManager() {

}

@Override
public List<Initialisable> provideDependencies() {
  return null;
}

@Override protected InitialisableEvent provideInitialisingEvent() {
  return null;
}

@Override
public VehicleTag getAndFetch(String id) {
  return null;
}

@Override
protected void makeFetchFreshDataCall(Collection<String> collection) {

}

@Override
protected boolean onInit() {
  return false;
}

@Override
protected void postRefreshedUpdate() {

}

/**
 * Collects the names of all tags.
 *
 * @return the tag names
 */
public List<String> getTagNames() {
  // A tag with a null name adds a null entry. An empty store gives an empty list, never null.
  List<String> vehicleNames = new ArrayList<>();
  for (VehicleTag vehicleTag : getDataList()) {
    vehicleNames.add(vehicleTag.getName());
  }
  return vehicleNames;
}

/**
 * Fetch data list list.
 *
 * @return the data list
 */
public List<VehicleTag> getDataList() {
  // Returns a copy, so callers can change it without touching the stored data.
  return new ArrayList<>(getAllData());
}

}

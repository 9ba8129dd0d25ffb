/*
 * Reads the current tag names from the VehicleTagManager singleton on each call.
 */
package com.ixlevio.landing.vehicle.tags;

import com.ixlevio.landing.vehicle.manager.VehicleTagManager;

import java.util.List;

public class TagSource {

  public List<String> getTagNames() {
    return VehicleTagManager.getInstance().getTagNames();
  }
}

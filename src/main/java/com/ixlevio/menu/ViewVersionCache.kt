/*
 * Tracks which UI views are outdated by comparing a version stored in non-deleting shared prefs
 * against a required version kept in memory. isViewOutdated is true only for registered names
 * whose stored version is lower. saveViewVersion persists a version and, on success, also records
 * it as the in-memory requirement. A single shared instance is built when the companion
 * initialises, and a locked lazy path rebuilds it if it is ever null.
 */
package com.ixlevio.menu

import com.ixlevio.prefs.SharedPrefs

class ViewVersionCache private constructor() {

  private val versions: MutableMap<String, Int> = HashMap()

  fun isViewOutdated(viewName: String): Boolean {
    // A missing key or a null prefs store counts as version 0.
    val currVersion = SharedPrefs.getNonDeleting()?.getInt(viewName, 0) ?: 0
    // Names not in the map are never outdated. The !! cannot throw here because containsKey is
    // checked first.
    return versions.containsKey(viewName) && (currVersion < versions[viewName]!!)
  }

  fun saveViewVersion(viewName: String, version: Int): Boolean {
    return SharedPrefs.getNonDeleting()?.let { sharedPrefs ->
      if (sharedPrefs.putInt(viewName, version)) {
        versions.put(viewName, version)
        return@let true
      } else return@let false
    } ?: false
  }

  init {
    // Construction throws if getNonDeleting returns null, and because the companion builds an
    // instance eagerly, that failure surfaces on first use of the class.
    val sharedPrefs = SharedPrefs.getNonDeleting()!!
    // The view_versions flag makes the seeding below run once per prefs store.
    if (!sharedPrefs.getBoolean("view_versions", false)) {
      // First run: store version 0 for every public field of ViewNames
      for (f in ViewNames::class.java.fields) {
        SharedPrefs.getNonDeleting()!!.putInt(f.name, 0)
      }
      SharedPrefs.getNonDeleting()!!.putBoolean("view_versions", true)
    }

    /*
     * Add new views here as needed.
     * A view counts as outdated while its saved version is lower than the one listed here.
     */
    versions.put("DASHBOARD_TAB_NAME", 0)
    // Example: the stored value defaults to 0, and 0 < 1 makes this tab outdated until
    // saveViewVersion("VEHICLE_TAB_NAME", 1) stores 1, after which 1 < 1 is false.
    versions.put("VEHICLE_TAB_NAME", 1)
    versions.put("REPORTS_TAB_NAME", 0)
    versions.put("PAYCARD_TAB_NAME", 0)
    versions.put("HOME_OVERFLOW_NAME", 1)
    versions.put("HOME_OVERFLOW_PROFILE_NAME", 2)
    versions.put("HOME_OVERFLOW_GEOFENCE_NAME", 0)
    versions.put("HOME_OVERFLOW_MANAGE_DRIVER_NAME", 0)
    versions.put("HOME_OVERFLOW_HELPDESK_NAME", 0)
    versions.put("PROFILE_PHONE_ICON", 0)
    versions.put("PROFILE_EDIT_ICON", 1)
    versions.put("PROFILE_LANGUAGE_ICON", 1)
    versions.put("VEHICLE_OVERFLOW_ETA", 0)
    versions.put("VEHICLE_OVERFLOW_FIND_NEAREST", 0)
    versions.put("VEHICLE_OVERFLOW_HISTORY", 2)
    versions.put("VEHICLE_OVERFLOW_ICON", 2)
    versions.put("VEHICLE_OVERFLOW_NAVIGATE", 0)
    versions.put("VEHICLE_OVERFLOW_SHARE_LOCATION", 0)
    versions.put("VEHICLE_OVERFLOW_SETTINGS", 0)
    versions.put("VEHICLE_OVERFLOW_END_DUTY", 0)
    versions.put("VEHICLE_REMINDER_ICON", 1)
    versions.put("VEHICLE_PERFORMANCE_ICON", 0)
    versions.put("VEHICLE_REPORT_ICON", 0)
    versions.put("VEHICLE_DOCUMENT_ICON", 1)
    versions.put("VEHICLE_MAP_ICON", 0)
    versions.put("VEHICLE_HISTORY_ICON", 1)
    versions.put("DASHBOARD_COIN_ICON", 0)
    versions.put("DASHBOARD_DRIVER_ICON", 0)
    versions.put("DASHBOARD_LOAD_MONEY_BUTTON", 0)
    versions.put("DASHBOARD_SERVICE_ICON", 0)
    versions.put("DASHBOARD_STORY_TEXT", 0)
    versions.put("VIEW_HISTORY_TEXT", 1)
  }

  companion object {
    /**
     * Created eagerly when the companion initialises.
     */
    private var currentInstance :ViewVersionCache? = ViewVersionCache()
    fun peekInstance():ViewVersionCache?{
      return currentInstance
    }
    /**
     * Replaces the shared instance, and the instance getter returns it from then on.
     */
    fun setInstance(cache:ViewVersionCache){
      currentInstance = cache
    }

    val instance: ViewVersionCache
      get() {
        var localInstance = peekInstance()
        if (localInstance == null) {
          // The second check inside the lock stops two threads that both saw null from each
          // creating an instance.
          synchronized(ViewVersionCache::class.java) {
            localInstance = peekInstance()
            if (localInstance == null) {
              localInstance = ViewVersionCache()
              setInstance(localInstance!!)
            }
          }
        }
        return localInstance!!
      }
  }
}

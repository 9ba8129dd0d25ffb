/*
 * Keeps the full loaded list apart from the query and derives the shown list on each read, so
 * changing the query never loses loaded items. Every change pushes the filtered list to all
 * listeners, and a new listener gets it at once.
 */
package com.ixlevio.feature.geofence

import com.ixlevio.user.geofence.model.Geofence

/**
 * The geofences loaded so far and the search query, shared by the list screen's controllers;
 * listeners hear about every change.
 */
class GeofenceListStore {

    interface Listener {
        fun onGeofencesChanged(geofences: List<Geofence>)
    }

    private val allGeofences = ArrayList<Geofence>()
    private val listeners = ArrayList<Listener>()

    var query: String = ""
        private set

    /**
     * The loaded geofences whose name contains the query, ignoring case.
     */
    val geofences: List<Geofence>
        get() = if (query.isBlank()) ArrayList(allGeofences)
        else allGeofences.filter { it.name?.contains(query.trim(), ignoreCase = true) == true }

    /**
     * Counts all loaded geofences, filtered or not.
     */
    val loadedCount: Int
        get() = allGeofences.size

    fun setGeofences(geofences: List<Geofence>) {
        allGeofences.clear()
        allGeofences.addAll(geofences)
        notifyListeners()
    }

    fun addGeofences(geofences: List<Geofence>) {
        allGeofences.addAll(geofences)
        notifyListeners()
    }

    fun setQuery(query: String?) {
        val newQuery = query ?: ""
        // Null counts as empty, and an unchanged query sends no notification.
        if (newQuery != this.query) {
            this.query = newQuery
            notifyListeners()
        }
    }

    fun addListener(listener: Listener) {
        listeners.add(listener)
        listener.onGeofencesChanged(geofences)
    }

    fun removeListener(listener: Listener) {
        listeners.remove(listener)
    }

    private fun notifyListeners() {
        val current = geofences
        // Iterates a copy so a listener may remove itself during the callback.
        ArrayList(listeners).forEach { it.onGeofencesChanged(current) }
    }

    /**
     * Clears without notifying, so listeners keep their last list.
     */
    fun release() {
        listeners.clear()
        allGeofences.clear()
    }
}

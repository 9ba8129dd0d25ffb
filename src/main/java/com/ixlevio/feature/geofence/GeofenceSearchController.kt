/*
 * Forwards both typed and submitted text to GeofenceListStore.setQuery, returning true so the
 * search view does no default handling.
 */
package com.ixlevio.feature.geofence

import androidx.appcompat.widget.SearchView

/**
 * Passes what the user types in the search field on to the store as its query.
 */
class GeofenceSearchController(
    private val searchView: SearchView,
    private val store: GeofenceListStore
) {

    init {
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                store.setQuery(query)
                return true
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                store.setQuery(newText)
                return true
            }
        })
    }

    fun release() {
        searchView.setOnQueryTextListener(null)
        // Clearing the query on release tells the store's listeners to show the full list again if
        // a search was active.
        store.setQuery(null)
    }
}

/*
 * An adapter that attaches itself to the given RecyclerView and subscribes to the store as soon as
 * it is built. Each store change replaces the whole list and redraws every row. release
 * unsubscribes and detaches it so neither side keeps it.
 */
package com.ixlevio.feature.geofence

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bharattrackingais.R
import com.ixlevio.user.geofence.model.Geofence

/**
 * Shows the store's geofences (name and radius) in the given list and follows every change of
 * the store until released.
 */
class GeofenceAdapter(
    private val recyclerView: RecyclerView,
    private val context: Context,
    private val store: GeofenceListStore
) : RecyclerView.Adapter<GeofenceAdapter.GeofenceViewHolder>(), GeofenceListStore.Listener {

    /**
     * Must stay declared before init: addListener delivers the first list at once, and a later
     * initializer would reset it to empty.
     */
    private var geofences: List<Geofence> = emptyList()

    init {
        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        recyclerView.adapter = this
        store.addListener(this)
    }

    override fun onGeofencesChanged(geofences: List<Geofence>) {
        this.geofences = geofences
        // The store builds a new list for each notification, so keeping the reference needs no
        // copy.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GeofenceViewHolder =
        GeofenceViewHolder(LayoutInflater.from(context).inflate(R.layout.item_geofence_row, parent, false))

    override fun onBindViewHolder(holder: GeofenceViewHolder, position: Int) {
        holder.bind(geofences[position])
    }

    override fun getItemCount(): Int = geofences.size

    fun release() {
        store.removeListener(this)
        recyclerView.adapter = null
    }

    class GeofenceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The !! fails fast if the row layout lacks these ids.
         */
        private val name: TextView = itemView.findViewById<TextView>(R.id.geofence_row_name)!!
        private val radius: TextView = itemView.findViewById<TextView>(R.id.geofence_row_radius)!!

        fun bind(geofence: Geofence) {
            name.text = geofence.name
            // A null radius leaves the text empty; otherwise the value is formatted into the
            // geofence_radius string.
            radius.text = geofence.radius?.let {
                itemView.context.getString(R.string.geofence_radius, it)
            }
        }
    }
}

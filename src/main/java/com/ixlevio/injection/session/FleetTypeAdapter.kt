/*
 * Shows one card per VehicleTypeItem. A tap swaps FleetSizeFragment into frame_container, with the
 * card's icon as a shared-element transition. onCreateViewHolder injects listener and context
 * before inflating, and binding reads context, so each holder must come from onCreateViewHolder
 * before it is bound. The transition name set during bind is read back when the click builds its
 * fragment transaction.
 */
package com.ixlevio.injection.session

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.bharattrackingais.R
import com.ixlevio.R.id as viewIds
import com.ixlevio.analytics3.AnalyticsTracker
import com.ixlevio.component.ComponentFactory
import com.ixlevio.factory.ActivityNavigator
import com.ixlevio.fleetselection.FleetSizeFragment
import com.ixlevio.requestform.VehicleTypeItem
import javax.inject.Inject

class FleetTypeAdapter(val items: ArrayList<VehicleTypeItem>, val fragmentManager: FragmentManager?) : RecyclerView.Adapter<FleetTypeAdapter.FleetTypeViewHolder>() {

    @Inject
    lateinit var listener: ActivityNavigator

    /**
     * Filled only by the inject call in onCreateViewHolder. It is used for inflation and for every
     * drawable and colour lookup during binding.
     */
    @Inject
    lateinit var context: Context

    override fun getItemCount(): Int = items.size

    private fun bindItemView(holder: FleetTypeViewHolder, position: Int) {
        holder.textView.text = items[position].name
        holder.imageView.setImageDrawable(ContextCompat.getDrawable(context, items[position].iconRes))
        holder.cardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.white))
        holder.textView.setTextColor(ContextCompat.getColor(context, R.color.listprimary_black))
    }

    override fun onBindViewHolder(holder: FleetTypeViewHolder, position: Int) {
        bindItemView(holder, position)
        // The item name becomes the image's transition name. The !! at the click relies on it
        // having been set here.
        ViewCompat.setTransitionName(holder.imageView, items[position].name)
        holder.cardView.setOnClickListener {
            AnalyticsTracker.trackEvent("Fleet_type_vehicle_icon")
            // The new fragment receives both the item's name and the item itself, looked up by the
            // position captured at bind time.
            val fragment = FleetSizeFragment.newInstance(items[position].name, items[position]) as Fragment
            // fragmentManager is nullable. When it is null, each safe call on the transaction is
            // skipped, so a tap only records the analytics event.
            val transaction = fragmentManager?.beginTransaction()
            transaction?.addSharedElement(holder.imageView, ViewCompat.getTransitionName(holder.imageView)!!)
            // The back-stack entry lets Back undo the replace and return to this list. replace
            // removes whatever fragment currently sits in frame_container.
            transaction?.addToBackStack("frag_fleet_size")
            transaction?.replace(R.id.frame_container, fragment, "frag_fleet_size")
            transaction?.commit()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FleetTypeViewHolder {
        val component = ComponentFactory.getInstance()
        // Must run before the inflate below, because that call reads the injected context field.
        component.getAppComponent().inject(this)
        // Passing the parent with attachToRoot false keeps the item's layout params; RecyclerView
        // attaches the view itself.
        val view = LayoutInflater.from(context).inflate(R.layout.item_fleet_type, parent, false)
        return FleetTypeViewHolder(view)
    }

    /**
     * Looks up the three views once per holder, so repeated binds reuse them instead of searching
     * the layout again.
     */
    class FleetTypeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textView = itemView.findViewById<TextView>(viewIds.tv_vehicle_name)
        val imageView = itemView.findViewById<ImageView>(viewIds.iv_vehicle)
        val cardView = itemView.findViewById<CardView>(viewIds.cv_vehicle)
    }
}

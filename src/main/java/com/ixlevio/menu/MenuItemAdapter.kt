/*
 * Adapter that binds MenuItem2 rows for the power menu. It reuses a recycled row view or inflates
 * menu_item_layout, sets the item's icon and title, and then lets the base adapter act on the same
 * view.
 */
package com.ixlevio.menu

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bharattrackingais.R
import com.ixlevio.common.customviews.powermenu.PowerMenuAdapter

class MenuItemAdapter : PowerMenuAdapter<MenuItem2>() {

    override fun getView(position: Int, convertView: View?, viewGroup: ViewGroup): View {
        val view: View
        val context = viewGroup.context
        // With no recycled view, it inflates a new one. The false argument attaches the view to
        // its parent later instead of during inflation.
        if (convertView == null) {
            val inflater = context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            view = inflater.inflate(R.layout.menu_item_layout, viewGroup, false);
        } else {
            view = convertView
        }

        // The cast throws if the base adapter holds anything other than MenuItem2.
        val menuItem = getItem(position) as MenuItem2
        // A null icon clears the image.
        view.findViewById<ImageView>(R.id.view_alert_red_circle).setImageDrawable(menuItem.getIcon())
        val itemTitle = view.findViewById<TextView>(R.id.item_title)
        itemTitle.text = menuItem.getTitle()
        // The base call runs on the already-bound view, and its return value is ignored, so only
        // its side effects on that view remain.
        super.getView(position, view, viewGroup)
        return view
    }
}

// Stand-in for the Kotlin Android Extensions synthetic views of layout location_fragment1_fragment (the kotlin-android-extensions plugin is no longer available): each property looks its view up by id, and like the plugin's is null-tolerant (platform-typed).
package kotlinx.android.synthetic.main.location_fragment1_fragment

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.bharattrackingais.R
import com.google.android.material.floatingactionbutton.FloatingActionButton

/**
 * Every property here repeats the findViewById search on each access, whereas the plugin stores
 * found views in a per-fragment map and clears that map in onDestroyView.
 */
val Fragment.bottom_sheet_cardview get() = LinearLayout::class.java.cast(view?.findViewById<View>(R.id.bottom_sheet_cardview))
val Fragment.collapsable_view get() = ViewGroup::class.java.cast(view?.findViewById<View>(R.id.collapsable_view))
val Fragment.constraintLayout get() = View::class.java.cast(view?.findViewById<View>(R.id.constraintLayout))
val Fragment.fullscreen_fab get() = ImageView::class.java.cast(view?.findViewById<View>(R.id.fullscreen_fab))
val Fragment.line get() = View::class.java.cast(view?.findViewById<View>(R.id.line))
val Fragment.map_container get() = View::class.java.cast(view?.findViewById<View>(R.id.map_container))
val Fragment.progress_bar get() = View::class.java.cast(view?.findViewById<View>(R.id.progress_bar))
val Fragment.recenter_fab get() = FloatingActionButton::class.java.cast(view?.findViewById<View>(R.id.recenter_fab))
val Fragment.rl_passbook get() = View::class.java.cast(view?.findViewById<View>(R.id.rl_passbook))
val Fragment.root_location_fragment get() = View::class.java.cast(view?.findViewById<View>(R.id.root_location_fragment))
val Fragment.tv_currentLocation get() = TextView::class.java.cast(view?.findViewById<View>(R.id.tv_currentLocation))
val Fragment.tv_last_updated get() = TextView::class.java.cast(view?.findViewById<View>(R.id.tv_last_updated))
val Fragment.tv_motion_status get() = TextView::class.java.cast(view?.findViewById<View>(R.id.tv_motion_status))
val Fragment.tv_msg_banner get() = TextView::class.java.cast(view?.findViewById<View>(R.id.tv_msg_banner))
val Fragment.vehicle_sensors get() = ViewGroup::class.java.cast(view?.findViewById<View>(R.id.vehicle_sensors))
val Fragment.view_small get() = View::class.java.cast(view?.findViewById<View>(R.id.view_small))

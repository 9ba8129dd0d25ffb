package kotlinx.android.synthetic.main.location_fragment1_fragment

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import com.bharattrackingais.R
import com.google.android.material.floatingactionbutton.FloatingActionButton

// Views of layout location_fragment1_fragment, looked up in the fragment's view (null before the
// view exists), as the Kotlin Android Extensions synthetic properties did.

@Suppress("UNCHECKED_CAST")
private fun <T : View> Fragment.find(id: Int): T = view?.findViewById<View>(id) as T

val Fragment.root_location_fragment: View get() = find(R.id.root_location_fragment)
val Fragment.map_container: View get() = find(R.id.map_container)
val Fragment.bottom_sheet_cardview: CardView get() = find(R.id.bottom_sheet_cardview)
val Fragment.collapsable_view: LinearLayout get() = find(R.id.collapsable_view)
val Fragment.vehicle_sensors: LinearLayout get() = find(R.id.vehicle_sensors)
val Fragment.view_small: View get() = find(R.id.view_small)
val Fragment.tv_msg_banner: TextView get() = find(R.id.tv_msg_banner)
val Fragment.tv_motion_status: TextView get() = find(R.id.tv_motion_status)
val Fragment.tv_last_updated: TextView get() = find(R.id.tv_last_updated)
val Fragment.progress_bar: View get() = find(R.id.progress_bar)
val Fragment.recenter_fab: FloatingActionButton get() = find(R.id.recenter_fab)
val Fragment.fullscreen_fab: FloatingActionButton get() = find(R.id.fullscreen_fab)
val Fragment.rl_passbook: View get() = find(R.id.rl_passbook)

package kotlinx.android.synthetic.main.fragment_trip_report

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.bharattrackingais.R
import com.google.android.material.floatingactionbutton.FloatingActionButton

// Views of layout fragment_trip_report, looked up in the fragment's view (null before the view
// exists), as the Kotlin Android Extensions synthetic properties did.

@Suppress("UNCHECKED_CAST")
private fun <T : View> Fragment.find(id: Int): T = view?.findViewById<View>(id) as T

val Fragment.progress_bar_content: View get() = find(R.id.progress_bar_content)
val Fragment.progress_bar_map: View get() = find(R.id.progress_bar_map)
val Fragment.bottom_sheet_cardview: CardView get() = find(R.id.bottom_sheet_cardview)
val Fragment.scroll: FloatingActionButton get() = find(R.id.scroll)
val Fragment.recenter: FloatingActionButton get() = find(R.id.recenter)
val Fragment.recycler_view: RecyclerView get() = find(R.id.recycler_view)
val Fragment.top_header: View get() = find(R.id.top_header)
val Fragment.vehicle_number: TextView get() = find(R.id.vehicle_number)
val Fragment.player_card: View get() = find(R.id.player_card)
val Fragment.total_movement_distance: TextView get() = find(R.id.total_movement_distance)
val Fragment.movement_count_tv: TextView get() = find(R.id.movement_count_tv)
val Fragment.complete_seekbar_relativeLayout: RelativeLayout get() = find(R.id.complete_seekbar_relativeLayout)
val Fragment.fab_layout: View get() = find(R.id.fab_layout)

// Stand-in for the Kotlin Android Extensions synthetic views of layout fragment_trip_report (the kotlin-android-extensions plugin is no longer available): each property looks its view up by id, and like the plugin's is null-tolerant (platform-typed).
package kotlinx.android.synthetic.main.fragment_trip_report

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.bharattrackingais.R
import com.google.android.material.floatingactionbutton.FloatingActionButton

/**
 * Every property repeats findViewById on each access, whereas the plugin caches found views per
 * fragment and clears that cache in onDestroyView.
 */
val Fragment.bottom_sheet_cardview get() = CardView::class.java.cast(view?.findViewById<View>(R.id.bottom_sheet_cardview))
val Fragment.complete_seekbar_relativeLayout get() = RelativeLayout::class.java.cast(view?.findViewById<View>(R.id.complete_seekbar_relativeLayout))
val Fragment.fab_layout get() = View::class.java.cast(view?.findViewById<View>(R.id.fab_layout))
val Fragment.movement_count_tv get() = TextView::class.java.cast(view?.findViewById<View>(R.id.movement_count_tv))
val Fragment.player_card get() = View::class.java.cast(view?.findViewById<View>(R.id.player_card))
val Fragment.progress_bar_content get() = View::class.java.cast(view?.findViewById<View>(R.id.progress_bar_content))
val Fragment.progress_bar_map get() = View::class.java.cast(view?.findViewById<View>(R.id.progress_bar_map))
val Fragment.recenter get() = FloatingActionButton::class.java.cast(view?.findViewById<View>(R.id.recenter))
val Fragment.recycler_view get() = RecyclerView::class.java.cast(view?.findViewById<View>(R.id.recycler_view))
val Fragment.scroll get() = FloatingActionButton::class.java.cast(view?.findViewById<View>(R.id.scroll))
val Fragment.top_header get() = View::class.java.cast(view?.findViewById<View>(R.id.top_header))
val Fragment.total_movement_distance get() = TextView::class.java.cast(view?.findViewById<View>(R.id.total_movement_distance))
val Fragment.vehicle_number get() = TextView::class.java.cast(view?.findViewById<View>(R.id.vehicle_number))

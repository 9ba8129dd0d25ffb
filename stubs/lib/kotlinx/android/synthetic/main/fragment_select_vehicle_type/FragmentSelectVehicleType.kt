// Stand-in for the Kotlin Android Extensions synthetic views of layout fragment_select_vehicle_type (the kotlin-android-extensions plugin is no longer available): each property looks its view up by id, and like the plugin's is null-tolerant (platform-typed).
package kotlinx.android.synthetic.main.fragment_select_vehicle_type

import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.bharattrackingais.R

/**
 * A fresh lookup on each read, unlike the plugin, which caches views.
 */
val Fragment.rv_vehicle_type get() = RecyclerView::class.java.cast(view?.findViewById<View>(R.id.rv_vehicle_type))

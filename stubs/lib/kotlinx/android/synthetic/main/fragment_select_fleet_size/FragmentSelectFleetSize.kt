// Stand-in for the Kotlin Android Extensions synthetic views of layout fragment_select_fleet_size (the kotlin-android-extensions plugin is no longer available): each property looks its view up by id, and like the plugin's is null-tolerant (platform-typed).
package kotlinx.android.synthetic.main.fragment_select_fleet_size

import android.view.View
import androidx.fragment.app.Fragment
import com.bharattrackingais.R

/**
 * No caching here, unlike the plugin's per-fragment view cache.
 */
val Fragment.progress_bar get() = View::class.java.cast(view?.findViewById<View>(R.id.progress_bar))

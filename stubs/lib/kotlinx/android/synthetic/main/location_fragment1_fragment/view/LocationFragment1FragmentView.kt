// Stand-in for the Kotlin Android Extensions synthetic views of layout location_fragment1_fragment (on a View) (the kotlin-android-extensions plugin is no longer available): each property looks its view up by id, and like the plugin's is null-tolerant (platform-typed).
package kotlinx.android.synthetic.main.location_fragment1_fragment.view

import android.view.View
import android.view.ViewGroup
import com.bharattrackingais.R

val View.collapsable_view get() = findViewById<ViewGroup>(R.id.collapsable_view)

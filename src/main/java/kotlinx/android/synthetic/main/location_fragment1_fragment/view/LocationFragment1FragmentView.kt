package kotlinx.android.synthetic.main.location_fragment1_fragment.view

import android.view.View
import android.widget.LinearLayout
import com.bharattrackingais.R

// Views of layout location_fragment1_fragment found inside a given view, as the Kotlin Android
// Extensions synthetic properties did.

val View.collapsable_view: LinearLayout get() = findViewById<View>(R.id.collapsable_view) as LinearLayout

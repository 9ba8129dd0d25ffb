// Stand-in for the Kotlin Android Extensions synthetic views of layout fragment_number_login (the kotlin-android-extensions plugin is no longer available): each property looks its view up by id, and like the plugin's is null-tolerant (platform-typed).
package kotlinx.android.synthetic.main.fragment_number_login

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.bharattrackingais.R

/**
 * Searched on every access; the plugin caches views per fragment instead.
 */
val Fragment.cl_phone_no get() = View::class.java.cast(view?.findViewById<View>(R.id.cl_phone_no))
val Fragment.terms_and_conditions_tv get() = TextView::class.java.cast(view?.findViewById<View>(R.id.terms_and_conditions_tv))

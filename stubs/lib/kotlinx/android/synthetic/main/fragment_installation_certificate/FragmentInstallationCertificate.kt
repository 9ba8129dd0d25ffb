// Stand-in for the Kotlin Android Extensions synthetic views of layout fragment_installation_certificate (the kotlin-android-extensions plugin is no longer available): each property looks its view up by id, and like the plugin's is null-tolerant (platform-typed).
package kotlinx.android.synthetic.main.fragment_installation_certificate

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.bharattrackingais.R

/**
 * These properties search the fragment's view on every access, while the plugin caches each found
 * view per fragment.
 */
val Fragment.buttonGetFastagCertificate get() = View::class.java.cast(view?.findViewById<View>(R.id.buttonGetFastagCertificate))
val Fragment.tvUserName get() = TextView::class.java.cast(view?.findViewById<View>(R.id.tvUserName))
val Fragment.tvAddress get() = TextView::class.java.cast(view?.findViewById<View>(R.id.tvAddress))
val Fragment.tvVehicleMakeModel get() = TextView::class.java.cast(view?.findViewById<View>(R.id.tvVehicleMakeModel))
val Fragment.tvChassisNumber get() = TextView::class.java.cast(view?.findViewById<View>(R.id.tvChassisNumber))
val Fragment.progress_bar get() = View::class.java.cast(view?.findViewById<View>(R.id.progress_bar))

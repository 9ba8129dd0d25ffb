// Stand-in for the Kotlin Android Extensions synthetic views of layout fragment_verify_phone_no (the kotlin-android-extensions plugin is no longer available): each property looks its view up by id, and like the plugin's is null-tolerant (platform-typed).
package kotlinx.android.synthetic.main.fragment_verify_phone_no

import android.view.View
import androidx.fragment.app.Fragment
import com.bharattrackingais.R

/**
 * Each read searches the view again, unlike the plugin's per-fragment view cache.
 */
val Fragment.cl_phone_no get() = View::class.java.cast(view?.findViewById<View>(R.id.cl_phone_no))
val Fragment.progress_bar get() = View::class.java.cast(view?.findViewById<View>(R.id.progress_bar))
val Fragment.send_otp get() = View::class.java.cast(view?.findViewById<View>(R.id.send_otp))

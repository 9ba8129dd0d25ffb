// Stand-in for the Kotlin Android Extensions synthetic views of layout pg_checking_status_layout (the kotlin-android-extensions plugin is no longer available): each property looks its view up by id, and like the plugin's is null-tolerant (platform-typed).
package kotlinx.android.synthetic.main.pg_checking_status_layout

import android.view.View
import androidx.core.widget.ContentLoadingProgressBar
import androidx.fragment.app.Fragment
import com.bharattrackingais.R

/**
 * Looked up on every read, unlike the plugin, which caches views per fragment.
 */
val Fragment.progress_bar get() = ContentLoadingProgressBar::class.java.cast(view?.findViewById<View>(R.id.progress_bar))

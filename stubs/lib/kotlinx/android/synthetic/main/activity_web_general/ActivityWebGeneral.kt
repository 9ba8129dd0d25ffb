// Stand-in for the Kotlin Android Extensions synthetic views of layout activity_web_general (the kotlin-android-extensions plugin is no longer available): each property looks its view up by id, and like the plugin's is null-tolerant (platform-typed).
package kotlinx.android.synthetic.main.activity_web_general

import android.app.Activity
import android.view.View
import android.webkit.WebView
import com.bharattrackingais.R

/**
 * Looked up on every read, unlike the plugin, which caches views per activity.
 */
val Activity.general_web_view get() = findViewById<WebView>(R.id.general_web_view)
val Activity.general_web_progress_bar get() = findViewById<View>(R.id.general_web_progress_bar)

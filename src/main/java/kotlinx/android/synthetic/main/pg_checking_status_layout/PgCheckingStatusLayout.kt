package kotlinx.android.synthetic.main.pg_checking_status_layout

import android.view.View
import androidx.core.widget.ContentLoadingProgressBar
import androidx.fragment.app.Fragment
import com.bharattrackingais.R

// Views of layout pg_checking_status_layout, looked up in the fragment's view, as the Kotlin
// Android Extensions synthetic properties did.

@Suppress("UNCHECKED_CAST")
private fun <T : View> Fragment.find(id: Int): T = view?.findViewById<View>(id) as T

val Fragment.progress_bar: ContentLoadingProgressBar get() = find(R.id.progress_bar)

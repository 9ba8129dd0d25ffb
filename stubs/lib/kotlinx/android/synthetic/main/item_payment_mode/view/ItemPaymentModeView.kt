// Stand-in for the Kotlin Android Extensions synthetic views of layout item_payment_mode (on a View) (the kotlin-android-extensions plugin is no longer available): each property looks its view up by id, and like the plugin's is null-tolerant (platform-typed).
package kotlinx.android.synthetic.main.item_payment_mode.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bharattrackingais.R

val View.pgModetv get() = findViewById<TextView>(R.id.pgModetv)
val View.txnFeeValueTv get() = findViewById<TextView>(R.id.txnFeeValueTv)
val View.subtitleTv get() = findViewById<TextView>(R.id.subtitleTv)
val View.pgSelectionIv get() = findViewById<ImageView>(R.id.pgSelectionIv)
val View.paymentModeCv get() = findViewById<View>(R.id.paymentModeCv)

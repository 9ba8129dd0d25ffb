package kotlinx.android.synthetic.main.item_payment_mode.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bharattrackingais.R

// Views of layout item_payment_mode, looked up in the given row view, as the Kotlin Android
// Extensions synthetic properties did.

val View.pgModetv: TextView get() = findViewById(R.id.pgModetv)
val View.txnFeeValueTv: TextView get() = findViewById(R.id.txnFeeValueTv)
val View.subtitleTv: TextView get() = findViewById(R.id.subtitleTv)
val View.pgSelectionIv: ImageView get() = findViewById(R.id.pgSelectionIv)
val View.paymentModeCv: View get() = findViewById(R.id.paymentModeCv)

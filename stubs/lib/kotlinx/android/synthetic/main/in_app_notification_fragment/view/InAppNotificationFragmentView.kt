// Stand-in for the Kotlin Android Extensions synthetic views of layout in_app_notification_fragment (on a View) (the kotlin-android-extensions plugin is no longer available): each property looks its view up by id, and like the plugin's is null-tolerant (platform-typed).
package kotlinx.android.synthetic.main.in_app_notification_fragment.view

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.bharattrackingais.R

val View.timerTv get() = findViewById<TextView>(R.id.timerTv)
val View.inAppNotifIv get() = findViewById<ImageView>(R.id.inAppNotifIv)
val View.inAppNotifTitle get() = findViewById<TextView>(R.id.inAppNotifTitle)
val View.inAppNotifDesc get() = findViewById<TextView>(R.id.inAppNotifDesc)
val View.cta1 get() = findViewById<Button>(R.id.cta1)
val View.cta2 get() = findViewById<Button>(R.id.cta2)

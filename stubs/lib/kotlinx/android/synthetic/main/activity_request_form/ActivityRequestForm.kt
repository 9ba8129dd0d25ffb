// Stand-in for the Kotlin Android Extensions synthetic views of layout activity_request_form (the kotlin-android-extensions plugin is no longer available): each property looks its view up by id, and like the plugin's is null-tolerant (platform-typed).
package kotlinx.android.synthetic.main.activity_request_form

import android.app.Activity
import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.bharattrackingais.R
import com.google.android.material.textfield.TextInputLayout

/**
 * Each property here calls findViewById on every access; the plugin instead keeps found views in a
 * per-activity cache.
 */
val Activity.addressLayout get() = findViewById<View>(R.id.addressLayout)
val Activity.et_number_of_vehicles get() = findViewById<EditText>(R.id.et_number_of_vehicles)
val Activity.input_layout_number get() = findViewById<TextInputLayout>(R.id.input_layout_number)
val Activity.progress_bar get() = findViewById<View>(R.id.progress_bar)
val Activity.rv_vehicle_type get() = findViewById<RecyclerView>(R.id.rv_vehicle_type)
val Activity.sendRequestButton get() = findViewById<View>(R.id.sendRequestButton)
val Activity.toolbar get() = findViewById<Toolbar>(R.id.toolbar)
val Activity.tyreDeliveryAddressEt get() = findViewById<EditText>(R.id.tyreDeliveryAddressEt)

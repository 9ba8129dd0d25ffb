/*
 * A single tap on a row posts a "geofence_selected" GeofenceEvent with that store entry, which the
 * map and bottom sheet controllers act on. The add button posts a UserEvent for the host. Pages
 * are requested one at a time, each full page chaining the next. release() cancels the request in
 * flight and detaches the touch listener.
 */
package com.ixlevio.user.geofence.controller

import android.content.Intent
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bharattrackingais.R
import com.ixlevio.component.ComponentFactory
import com.ixlevio.feature.geofence.GeofenceEvent
import com.ixlevio.feature.geofence.GeofenceListStore
import com.ixlevio.network.api.ApiCallback
import com.ixlevio.network.api.IxlevioApiService
import com.ixlevio.user.data.UserEvent
import com.ixlevio.user.geofence.model.Geofence
import com.ixlevio.utils.ToastUtils
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import retrofit2.Response

/**
 * Loads the user's geofences page by page into the store, reports a tapped row as
 * "geofence_selected" and opens the add screen from the add button.
 */
class GeofenceListController(private val root: View, private val store: GeofenceListStore) {

    @Inject
    lateinit var apiService: IxlevioApiService

    /**
     * Only the newest call is kept. The next page starts only from the previous page's success, so
     * this is the only call that can be pending.
     */
    private var pageCall: Call<List<Geofence>>? = null
    private val list: RecyclerView = root.findViewById<RecyclerView>(R.id.rv_geofences)!!
    /**
     * Because onSingleTapUp returns true, onTouchEvent reports true only for the up event of a
     * tap, so scrolls and long presses select nothing.
     */
    private val tapDetector = GestureDetector(root.context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapUp(e: MotionEvent): Boolean = true
    })
    private val rowTapListener = object : RecyclerView.SimpleOnItemTouchListener() {
        override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
            if (!tapDetector.onTouchEvent(e)) return false
            val child = rv.findChildViewUnder(e.x, e.y) ?: return false
            val position = rv.getChildAdapterPosition(child)
            val geofences = store.geofences
            // The position is checked against the store's current list. A child with no adapter
            // position (-1), or an index past the stored list, posts nothing.
            if (position in geofences.indices) {
                EventBus.getDefault().post(GeofenceEvent("geofence_selected", geofences[position]))
            }
            // Returning false never claims the gesture, so the RecyclerView keeps scrolling and
            // rows still get their own touches.
            return false
        }
    }

    /**
     * The property initializers above run before this block, so the list and listener already
     * exist. Injection must come before loadPage(0), which uses apiService.
     */
    init {
        ComponentFactory.getInstance().getAppComponent().inject(this)
        list.addOnItemTouchListener(rowTapListener)
        root.findViewById<View>(R.id.btn_add_geofence)!!.setOnClickListener {
            EventBus.getDefault().post(
                UserEvent("open_add_edit_geofence", Intent().putExtra("active_fragment", "add_geofence_fragment"))
            )
        }
        loadPage(0)
    }

    private fun loadPage(start: Int) {
        val call = apiService.getPolygons("", start, start + PAGE_SIZE)
        pageCall = call
        call.enqueue(object : ApiCallback<List<Geofence>>() {
            override fun handleSuccess(call: Call<List<Geofence>>, response: Response<List<Geofence>>) {
                val page = response.body() ?: emptyList()
                // Page 0 replaces the stored list and later pages append. For example, 20 rows at
                // start 0 request rows 20 to 40; 7 rows there end the chain.
                if (start == 0) store.setGeofences(page) else store.addGeofences(page)
                // A full page means more may follow.
                if (page.size >= PAGE_SIZE) {
                    loadPage(start + PAGE_SIZE)
                }
            }

            override fun handleFailure(call: Call<List<Geofence>>, t: Throwable) {
                // The cancel done by release() also lands here, and it shows no toast.
                if (!call.isCanceled) ToastUtils.showNetworkIssueToast()
            }
        })
    }

    fun release() {
        pageCall?.cancel()
        list.removeOnItemTouchListener(rowTapListener)
    }

    companion object {
        private const val PAGE_SIZE = 20
    }
}

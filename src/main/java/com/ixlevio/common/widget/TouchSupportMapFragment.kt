/*
 * Map fragment that reports raw touches on the map to an optional listener. onCreateView wraps the
 * map's view in a TouchFrameLayout whose dispatchTouchEvent calls the listener before normal
 * dispatch, and returns that wrapper. The listener's return value is ignored, so it observes
 * touches but cannot consume them.
 */
package com.ixlevio.common.widget

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.gms.maps.SupportMapFragment

class TouchSupportMapFragment : SupportMapFragment() {
    private var mapView: View? = null
    private var touchWrapper: TouchFrameLayout? = null
    private var touchListener: TouchListener? = null

    interface TouchListener {
        fun onMapTouch(event: MotionEvent?): Boolean
    }

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View? {
        mapView = super.onCreateView(inflater, group, bundle)
        touchWrapper = TouchFrameLayout(activity!!)
        touchWrapper!!.addView(mapView)
        return touchWrapper
    }

    /**
     * Callers asking for the view get the inner map view, not the wrapper returned from
     * onCreateView.
     */
    override fun getView(): View? {
        return mapView
    }

    inner class TouchFrameLayout(context: Context) : FrameLayout(context) {
        override fun dispatchTouchEvent(event: MotionEvent): Boolean {
            touchListener?.onMapTouch(event)
            return super.dispatchTouchEvent(event)
        }
    }

    fun setTouchListener(listener: TouchListener?) {
        this.touchListener = listener
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}

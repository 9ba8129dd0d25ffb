/*
 * ViewPager whose swiping can be switched off: while pagingEnabled is false it never intercepts
 * touches and consumes every touch event that reaches it, so no swipe gesture starts.
 */
package com.ixlevio.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class NonSwipableViewPager(context: Context, attrs: AttributeSet) : ViewPager(context, attrs) {


    var pagingEnabled = true

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        return if (pagingEnabled) {
            super.onInterceptTouchEvent(event)
        } else false
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return if (pagingEnabled) {
            super.onTouchEvent(event)
        } else true
    }

}

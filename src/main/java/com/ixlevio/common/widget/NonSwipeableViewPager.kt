/*
 * ViewPager whose swiping can be turned off at runtime: while pagingEnabled is false it neither
 * intercepts nor handles touches, returning false so events pass on to other views.
 */
package com.ixlevio.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class NonSwipeableViewPager constructor(context: Context, attrs: AttributeSet) :
  ViewPager(context, attrs) {
  var pagingEnabled = true
  override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
    return if (pagingEnabled) {
      super.onInterceptTouchEvent(event)
    } else false
  }

  override fun onTouchEvent(event: MotionEvent): Boolean {
    return if (pagingEnabled) {
      super.onTouchEvent(event)
    } else false
  }
}

/*
 * A BottomSheetBehavior that can be locked. While touchEnabled is false, touch interception, touch
 * handling, nested pre-scroll, start, stop and pre-fling callbacks are not passed to the
 * superclass, so user drags and nested scrolls do not move the sheet. setTouchEnabled switches
 * this, and it takes effect from the next event. The constructor with AttributeSet is the one
 * CoordinatorLayout uses when the behavior is declared in XML.
 */
package com.ixlevio.common.base

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior

class LockableBottomSheetBehavior<V : View> : BottomSheetBehavior<V> {
    // While false, touch and nested scroll events are not handled by the sheet
    private var touchEnabled = true

    constructor() : super() {}

    constructor(
            context: Context,
            attrs: AttributeSet
    ) : super(context, attrs) {
    }
    override fun onInterceptTouchEvent(
            parent: CoordinatorLayout,
            child: V,
            event: MotionEvent
    ): Boolean {
        // Returning false means the sheet does not intercept, so the touch goes to its child
        // views.
        return if (touchEnabled) super.onInterceptTouchEvent(parent, child, event) else false
    }

    override fun onTouchEvent(
            parent: CoordinatorLayout,
            child: V,
            event: MotionEvent
    ): Boolean {
        return if (touchEnabled) super.onTouchEvent(parent, child, event) else false
    }

    fun setTouchEnabled(enabled: Boolean) {
        touchEnabled = enabled
    }

    override fun onNestedPreScroll(
            coordinatorLayout: CoordinatorLayout,
            child: V,
            target: View,
            dx: Int,
            dy: Int,
            consumed: IntArray,
            type: Int
    ) {
        // When super is skipped, consumed is left untouched, so the scrolling child keeps the
        // whole dy.
        if (touchEnabled) {
            super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type)
        }
    }

    override fun onStartNestedScroll(
            coordinatorLayout: CoordinatorLayout,
            child: V,
            directTargetChild: View,
            target: View,
            axes: Int,
            type: Int
    ): Boolean {
        // Returning false declines the nested scroll, so the sheet does not receive the later
        // callbacks for that scroll.
        return if (touchEnabled) super.onStartNestedScroll(
                coordinatorLayout,
                child,
                directTargetChild,
                target,
                axes,
                type
        ) else false
    }

    override fun onStopNestedScroll(
            coordinatorLayout: CoordinatorLayout,
            child: V,
            target: View,
            type: Int
    ) {
        if (touchEnabled) {
            super.onStopNestedScroll(coordinatorLayout, child, target, type)
        }
    }

    override fun onNestedPreFling(
            coordinatorLayout: CoordinatorLayout,
            child: V,
            target: View,
            velocityX: Float,
            velocityY: Float
    ): Boolean {
        // Returning false leaves the fling to the scrolling child.
        return if (touchEnabled) super.onNestedPreFling(
                coordinatorLayout,
                child,
                target,
                velocityX,
                velocityY
        ) else false
    }
}

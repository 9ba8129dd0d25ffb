/*
 * Base for bottom-sheet dialog fragments that open fully expanded and cannot be dragged. After the
 * view is created, configureBottomSheet waits 500 ms, swaps the parent's coordinator behavior for
 * a LockableBottomSheetBehavior, expands it and turns its touch handling off. configureDialog sets
 * the window to adjust-resize for the keyboard and applies a white background drawable.
 */
package com.ixlevio.common.widget

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.ixlevio.R
import com.ixlevio.common.base.LockableBottomSheetBehavior
import com.ixlevio.utils.KeyboardUtils

abstract class BottomSheetBaseFragment : ThemedBottomSheetFragment() {


    private fun configureBottomSheet() {
        // The work runs 500 ms later, so the view and its parent are checked again inside run,
        // because the fragment's view may be null by then.
        view?.postDelayed(object : Runnable {
            override fun run() {
                if (view != null) {
                    val parent = view?.parent
                    if (parent != null) {
                        val l: ViewGroup.LayoutParams? = (view?.parent as View).layoutParams
                        if (l != null) {
                            (l as CoordinatorLayout.LayoutParams).apply {
                                behavior = LockableBottomSheetBehavior<View>()
                            }
                        }
                        // from returns the behavior set on the parent's layout params just above,
                        // which is why the cast to LockableBottomSheetBehavior two lines down
                        // works.
                        val behavior = BottomSheetBehavior.from(view?.parent as View)
                        behavior.state = BottomSheetBehavior.STATE_EXPANDED
                        (behavior as LockableBottomSheetBehavior<View>).setTouchEnabled(false)
                    }
                }
            }
        }, 500)
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        configureBottomSheet()
    }

    override fun configureDialog() {
        dialog?.window?.also(KeyboardUtils::setAdjustResize)
        applyBackground(R.drawable.bg_savings_calculator_white)

    }

    override fun initViews() {}

    private fun applyBackground(backgroundRes: Int) {
        if (view != null && context == null) return
        view!!.background = ContextCompat.getDrawable(context!!, backgroundRes)
    }


}

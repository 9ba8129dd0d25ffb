/*
 * An animator update listener whose callback does nothing on every frame.
 */
package com.ixlevio.vehicle1.history

import android.animation.ValueAnimator

class EmptyUpdateListener : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {}
}

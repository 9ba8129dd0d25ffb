/*
 * Runs a looping animator from 0 to 3 that sets phase and redraws, and onDraw sizes each dot by
 * how close phase is to that dot. The animator runs only while the view is attached and shown; the
 * attach, detach and visibility callbacks start or cancel it.
 */
package com.ixlevio.common.animation.indicators

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.core.content.ContextCompat
import com.bharattrackingais.R

/**
 * Three dots that pulse one after another while the view is shown.
 */
class LoadingIndicatorView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.colorPrimary)
    }
    private var phase = 0f
    /**
     * One pass over all three dots takes 900 ms, and it repeats until cancelled.
     */
    private val animator = ValueAnimator.ofFloat(0f, DOTS.toFloat()).apply {
        duration = 900L
        repeatCount = ValueAnimator.INFINITE
        interpolator = LinearInterpolator()
        addUpdateListener {
            phase = it.animatedValue as Float
            invalidate()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The width is cut into six slots and dot i is centred in slot 2i+1. For example, width
        // 120 gives spacing 20 and centres at 20, 60 and 100.
        val spacing = width / (DOTS * 2f)
        val maxRadius = minOf(spacing, height / 2f) * 0.8f
        for (i in 0 until DOTS) {
            // Dot i peaks when phase is i+0.5. At phase 1.5 the middle dot has distance 0 and full
            // radius, while the others have distance 1 and half radius. The cap keeps a radius
            // from dropping below half.
            val distance = Math.abs(phase - i - 0.5f).coerceAtMost(1f)
            val radius = maxRadius * (0.5f + 0.5f * (1f - distance))
            canvas.drawCircle(spacing * (2 * i + 1), height / 2f, radius, paint)
        }
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        updateAnimation()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        updateAnimation()
    }

    override fun onDetachedFromWindow() {
        animator.cancel()
        super.onDetachedFromWindow()
    }

    private fun updateAnimation() {
        if (isShown && isAttachedToWindow) {
            // The isStarted check keeps a running animation from restarting and jumping back to
            // phase 0.
            if (!animator.isStarted) animator.start()
        } else {
            animator.cancel()
        }
    }

    private companion object {
        const val DOTS = 3
    }
}

/*
 * Draws a twelve-spoke spinner whose spokes fade from faint to opaque. A ValueAnimator cycles a
 * step from 0 to 11 every 600 ms, and onDraw turns the whole wheel by 30 degrees per step.
 * updateAnimation starts the animator only while the view is attached and shown, and cancels and
 * drops it otherwise; attach and visibility changes both pass through it. Each animator update
 * stores the step and invalidates the view.
 */
package com.velmero.source.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import com.velmero.base.extension1.dp2px
import com.velmero.source.R

/**
 * A loading spinner: twelve spokes that turn while the view is attached and visible.
 */
class QMUILoadingView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = R.attr.QMUILoadingStyle
) : View(context, attrs, defStyleAttr) {

    private var size: Int
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { strokeCap = Paint.Cap.ROUND }
    private var step = 0
    private var animator: ValueAnimator? = null

    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.QMUILoadingView, defStyleAttr, 0)
        // Falls back to 32dp when the attribute is absent; onMeasure requests this square size
        // within the parent's limits.
        size = array.getDimensionPixelSize(R.styleable.QMUILoadingView_qmui_loading_view_size, 32f.dp2px())
        paint.color = array.getColor(R.styleable.QMUILoadingView_android_color, Color.GRAY)
        array.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        val radius = minOf(width, height) / 2f
        // Stroke width is a sixth of the radius: a 96px view gives radius 48 and 8px strokes.
        paint.strokeWidth = radius / 6
        canvas.save()
        canvas.translate(width / 2f, height / 2f)
        canvas.rotate(step * 30f)
        for (i in 0 until SPOKES) {
            // Alpha climbs from 255 * 1 / 12 = 21 on the first spoke to 255 on the last, which
            // draws the fading trail.
            paint.alpha = 255 * (i + 1) / SPOKES
            // Each spoke runs from half the radius out toward the rim, pulled in by one stroke
            // width so its round cap stays inside the view.
            canvas.drawLine(0f, -radius / 2, 0f, -radius + paint.strokeWidth, paint)
            canvas.rotate(360f / SPOKES)
        }
        canvas.restore()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        updateAnimation()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animator?.cancel()
        animator = null
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        updateAnimation()
    }

    private fun updateAnimation() {
        val running = isAttachedToWindow && isShown
        // The null check stops repeated attach or visibility callbacks from starting a second
        // animator.
        if (running && animator == null) {
            animator = ValueAnimator.ofInt(0, SPOKES - 1).apply {
                duration = 600
                repeatCount = ValueAnimator.INFINITE
                interpolator = LinearInterpolator()
                addUpdateListener { step = it.animatedValue as Int; invalidate() }
                start()
            }
        } else if (!running) {
            animator?.cancel()
            animator = null
        }
    }

    companion object {
        private const val SPOKES = 12
    }
}

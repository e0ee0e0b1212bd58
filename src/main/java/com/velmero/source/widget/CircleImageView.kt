/*
 * Fills a centred circle with the background colour, clips the image's normal drawing to that
 * circle, then strokes the border around it. The circle's size comes from the smaller padded side.
 * The scale type is forced to centre-crop so the picture covers the circle's square. The border
 * and background attributes are read once in the constructor.
 */
package com.velmero.source.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.velmero.source.R

/**
 * A round image: the picture is cut to the largest circle that fits, with an optional background
 * colour under it and a border around it.
 */
class CircleImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var borderOverlay: Boolean
    private val clip = Path()

    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView, defStyleAttr, 0)
        borderPaint.strokeWidth = array.getDimensionPixelSize(R.styleable.CircleImageView_civ_border_width, 0).toFloat()
        borderPaint.color = array.getColor(R.styleable.CircleImageView_civ_border_color, Color.BLACK)
        borderOverlay = array.getBoolean(R.styleable.CircleImageView_civ_border_overlay, false)
        backgroundPaint.color = array.getColor(R.styleable.CircleImageView_civ_circle_background_color, Color.TRANSPARENT)
        array.recycle()
        scaleType = ScaleType.CENTER_CROP
    }

    override fun onDraw(canvas: Canvas) {
        val cx = width / 2f
        val cy = height / 2f
        // For example, a 200x160 view with 10px padding all round gives min(180, 140) / 2 = 70.
        val outer = minOf(width - paddingLeft - paddingRight, height - paddingTop - paddingBottom) / 2f
        val border = borderPaint.strokeWidth
        // Without overlay, the picture shrinks by the border width so the ring sits outside it.
        // With overlay, the ring is drawn over the picture's edge.
        val inner = if (borderOverlay) outer else outer - border
        canvas.drawCircle(cx, cy, inner, backgroundPaint)
        clip.reset()
        clip.addCircle(cx, cy, inner, Path.Direction.CW)
        canvas.save()
        canvas.clipPath(clip)
        super.onDraw(canvas)
        canvas.restore()
        // A stroke is centred on its path, so a radius of outer minus half the width keeps the
        // ring inside the outer circle.
        if (border > 0) canvas.drawCircle(cx, cy, outer - border / 2, borderPaint)
    }
}

/*
 * Constrains a LinearLayout to optional minimum and maximum sizes read from XML attributes or set
 * in code. onMeasure first narrows the parent's specs to the maxima and measures once through
 * LinearLayout. It then checks the measured size against the minima and measures a second time
 * with EXACTLY specs only when a minimum was not reached. A value of 0 for any bound turns that
 * bound off.
 */
package com.velmero.base.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.velmero.base.R

/**
 * 自适应线性布局
 */
class AdaptiveLinearLayout : LinearLayout {
    /**
     * Each bound is in pixels; every setter requests a new layout and a redraw, so a change
     * applies at the next measure pass.
     */
    var minWidth = 0
        set(value) {
            field = value
            requestLayoutAndInvalidate()
        }
    var maxWidth = 0
        set(value) {
            field = value
            requestLayoutAndInvalidate()
        }
    var minHeight = 0
        set(value) {
            field = value
            requestLayoutAndInvalidate()
        }
    var maxHeight = 0
        set(value) {
            field = value
            requestLayoutAndInvalidate()
        }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0) : super(context, attrs, defStyleAttr, defStyleRes) {
        val typedarray = context.obtainStyledAttributes(attrs, R.styleable.AdaptiveLinearLayout)
        // Dimensions come back as float pixels and toInt truncates them, so 10.7px becomes 10; an
        // absent attribute defaults to 0, meaning no bound.
        minWidth = typedarray.getDimension(R.styleable.AdaptiveLinearLayout_min_width, 0.0f).toInt()
        maxWidth = typedarray.getDimension(R.styleable.AdaptiveLinearLayout_max_width, 0.0f).toInt()
        minHeight = typedarray.getDimension(R.styleable.AdaptiveLinearLayout_min_height, 0.0f).toInt()
        maxHeight = typedarray.getDimension(R.styleable.AdaptiveLinearLayout_max_height, 0.0f).toInt()
        typedarray.recycle()

    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var widthMeasureSpec = widthMeasureSpec
        var heightMeasureSpec = heightMeasureSpec
        widthMeasureSpec = getMaxMeasureSpec(widthMeasureSpec, maxWidth)
        heightMeasureSpec = getMaxMeasureSpec(heightMeasureSpec, maxHeight)
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The minimum checks read measuredWidth and measuredHeight, so they must run after the
        // first super.onMeasure. Example: AT_MOST 800 with maxWidth 500 and minWidth 300, and
        // content 200 wide, gives a second pass at EXACTLY 300. A minimum larger than the maximum
        // wins, since the second spec is EXACTLY the minimum.
        val minWidthMeasureSpec = getMinWidthMeasureSpec(widthMeasureSpec)

        val minHeightMeasureSpec = getMinHeightMeasureSpec(heightMeasureSpec)
        // Comparing the specs skips the second measure pass when neither minimum forced a change.
        if (widthMeasureSpec != minWidthMeasureSpec || heightMeasureSpec != minHeightMeasureSpec) {
            super.onMeasure(minWidthMeasureSpec, minHeightMeasureSpec)
        }
    }

    private fun getMaxMeasureSpec(measureSpec: Int, value: Int): Int {
        var measureSpec = measureSpec
        // Only a positive max that is smaller than the offered size narrows the spec. EXACTLY
        // stays EXACTLY, and both AT_MOST and UNSPECIFIED become AT_MOST. For example, AT_MOST 800
        // with maxWidth 500 becomes AT_MOST 500.
        if (value > 0 && MeasureSpec.getSize(measureSpec) > value) {
            if (MeasureSpec.getMode(measureSpec) != MeasureSpec.EXACTLY) {
                measureSpec = MeasureSpec.makeMeasureSpec(value, MeasureSpec.AT_MOST)
            } else {
                measureSpec = MeasureSpec.makeMeasureSpec(value, MeasureSpec.EXACTLY)
            }
        }
        // With value 0, or with an offered size already within value (including an UNSPECIFIED
        // spec carrying size 0), the spec comes back unchanged.
        return measureSpec
    }

    private fun getMinWidthMeasureSpec(measureSpec: Int): Int {
        var measureSpec = measureSpec
        // An EXACTLY spec is kept even when it is smaller than minWidth, and minWidth 0 never
        // triggers because measured sizes are not negative.
        if (MeasureSpec.getMode(measureSpec) != MeasureSpec.EXACTLY) {
            val width = measuredWidth
            if (width < minWidth) {
                measureSpec = MeasureSpec.makeMeasureSpec(minWidth, MeasureSpec.EXACTLY)
            }
        }
        return measureSpec
    }

    private fun getMinHeightMeasureSpec(measureSpec: Int): Int {
        var measureSpec = measureSpec
        if (MeasureSpec.getMode(measureSpec) != MeasureSpec.EXACTLY) {
            val height = measuredHeight
            if (height < minHeight) {
                measureSpec = MeasureSpec.makeMeasureSpec(minHeight, MeasureSpec.EXACTLY)
            }
        }
        return measureSpec
    }

    private fun requestLayoutAndInvalidate() {
        requestLayout()
        invalidate()
    }
}

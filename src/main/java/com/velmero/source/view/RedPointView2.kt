package com.velmero.source.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.view.ViewTreeObserver.OnGlobalLayoutListener
import android.widget.TextView
import com.ruffian.library.widget.RLinearLayout
import com.velmero.base.extension1.gone
import com.velmero.base.extension1.show
import com.velmero.base.extension1.updateSize
import com.velmero.source.R

/**
 * Badge showing a count or, in state mode, a bare dot of red_point_state_size.
 */
class RedPointView2 : RLinearLayout {

    /**
     * @property mTextColor：字体颜色
     * @property mPointState : 是否为状态模式
     */
    private var mTextColor = -1
    private var mPointState = false

    private var num = 0

    /**
     * @property textView 文本控件
     * @property mRedPointStateSize 状态假点控件的实际大小
     * @property mRedPointTextSize 红点字体大小
     * @property mRedPointPadding 红点的padding
     */
    private var textView: TextView? = null
    private var mRedPointStateSize = 0
    private var mRedPointTextSize = 0f
    private var mRedPointPadding = 0


    /**
     * Private because the text view and attributes are only set up by the attribute constructor.
     */
    private constructor(context: Context) : super(context)

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        gravity = Gravity.CENTER
        val typedArray =
            context.obtainStyledAttributes(attributeSet, R.styleable.RedPointView)
        mRedPointStateSize = typedArray.getDimension(R.styleable.RedPointView_red_point_state_size, 0F).toInt()
        // Default 11 is pixels, not sp, since the size is later applied with COMPLEX_UNIT_PX.
        mRedPointTextSize = typedArray.getDimension(R.styleable.RedPointView_red_point_text_size, 11F)
        mRedPointPadding =typedArray.getDimension(R.styleable.RedPointView_red_point_padding, 0F).toInt()
        mTextColor = typedArray.getColor(R.styleable.RedPointView_red_point_text_color, Color.WHITE)
        val textView = TextView(context)
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mRedPointTextSize)
        textView.includeFontPadding = false
        textView.gravity = Gravity.CENTER
        textView.setTextColor(mTextColor)
        val layoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        )
        addView(textView, layoutParams)
        this.textView = textView
        typedArray.recycle()

    }

    fun setNum(num: Int) {
        this.num = num
        // Its layout params height serves as the badge diameter, so it must have an exact height
        // before setNum is called.
        val height = layoutParams.height

        when {
            mPointState -> {
                textView?.text = ""
                // Dot mode hides the view at zero or below and shows it for any positive count.
                show(this, num > 0)
                updateSize(this, mRedPointStateSize, mRedPointStateSize)
            }
            else -> {
                // Counts above 99 are capped as "99+".
                textView?.text = if (num > 99) "99+" else "${num}"
                when {
                    num < 1 -> gone(this)
                    // Single digits fit a circle, so width equals height and padding is cleared.
                    num < 10 -> {
                        show(this)
                        updateSize(this, height, height)
                        setPadding(0, 0, 0, 0)
                    }
                    else -> {
                        show(this)
                        setPadding(mRedPointPadding, 0, mRedPointPadding, 0)
                        // lateinit lets the listener refer to itself so it can remove itself once
                        // it fires.
                        lateinit var globalLayoutListener: OnGlobalLayoutListener
                        globalLayoutListener = OnGlobalLayoutListener {
                            when {
                                // If the padded text still lays out narrower than tall, fall back
                                // to a circle; otherwise keep the wider pill shape and keep
                                // listening.
                                this.width < this.height -> {
                                    this.viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
                                    setPadding(0, 0, 0, 0)
                                    updateSize(this, height, height)
                                }
                                else -> { }
                            }
                        }
                        this.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
                        // Width wraps the text plus side padding; the listener above corrects
                        // after layout.
                        updateSize(this, ViewGroup.LayoutParams.WRAP_CONTENT, height)
                    }
                }
            }
        }
    }

    /**
     * Adds to the last stored count; negative values decrease it, and results below 1 hide the
     * badge.
     */
    fun add(addNum: Int) {
        num += addNum
        setNum(num)
    }


    fun setPointState(pointState: Boolean){
        this.mPointState = pointState
        // Re-applies the current count so the new mode takes effect immediately.
        setNum(num)
    }

}

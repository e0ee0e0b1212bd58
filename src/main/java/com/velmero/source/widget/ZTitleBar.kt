/*
 * Builds a vertical title bar for screens drawn under the system status bar: a status-bar
 * placeholder view on top, then a title row inflated from a layout unless the isCustom attribute
 * is set, then an optional one-pixel split line. XML attributes are read once in the init block
 * into fields, and initView turns those fields into child views and styling. Later setters act on
 * the views initView created and do nothing where those are null. The init and setCustomTitleBar
 * methods pass the placeholder to ImmersionBar as its status bar view and run any extra caller
 * configuration before calling init. The companion functions apply ImmersionBar to views or
 * screens that do not use this class.
 */
package com.velmero.source.widget

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment

import com.gyf.immersionbar.ImmersionBar
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.velmero.base.extension1.getColor
import com.velmero.base.extension1.gone
import com.velmero.base.extension1.show
import com.velmero.source.R

/**
 * App 通用 TitleBar ，支持沉浸式
 */
class ZTitleBar(
    context: Context, attrs: AttributeSet?, defAttrStyle: Int
) : LinearLayout(context, attrs, defAttrStyle) {
    /**
     * Title, back and right text views are set only when the default row is inflated, so they stay
     * null for custom bars and the setters that use ?. skip them.
     */
    private var tv_title: TextView? = null
    private var tv_back: TextView? = null
    private var tv_right: TextView? = null
    /**
     * Placeholder that ImmersionBar receives as statusBarView; initView creates it with zero
     * height.
     */
    private lateinit var mStatusView: View //真正的 statusBarView
    /**
     * Holds the default row or the view passed to setCustomTitleBar(View); setTitleShow and
     * setBgColor act on it.
     */
    private var mRealTitleBar: View? = null
    /**
     * lateinit because it is created only when the split line attribute is true; setSplitLineShow
     * checks isInitialized before touching it.
     */
    private lateinit var mSplitLine: View
    private var mCenterTitle: String? = null
    /**
     * Used for both the placeholder and the title row when no background drawable is given; a
     * drawable takes precedence.
     */
    private var mBackgroundColor: Int? = Color.WHITE
    private var mBackgroundDrawable: Drawable? = null
    private var mLeftIconDrawable: Drawable? = null
    private var mRightText: String? = null
    private var mLeftText: String? = null
    /**
     * When true, initView skips inflating the default row, so a row must come from
     * setCustomTitleBar.
     */
    private var mIsCustom = false
    /**
     * Also the default isDarkFont for both init overloads, so the XML attribute picks the status
     * bar font colour unless the caller passes one.
     */
    private var mIsDarkFont = true
    var mBackClickListener: (Activity?) -> Unit = { activity ->
        activity?.finish()
    }
    private var mRightDrawable: Drawable? = null

    constructor(context: Context) : this(context, null)

    /**
     * Declared above the init block, so its null initializer runs first. It stays null when attrs
     * is null, which means the Context-only constructor adds no split line.
     */
    private var mIsShowSplitLine: Boolean? = null

    init {
        attrs?.let {
            // The typed array is recycled right after every attribute has been copied into a
            // field.
            val array = context.obtainStyledAttributes(attrs, R.styleable.ZTitleBar)
            mCenterTitle = array.getString(R.styleable.ZTitleBar_centerText)
            mBackgroundColor = array.getColor(R.styleable.ZTitleBar_bgColor, Color.WHITE)
            mBackgroundDrawable = array.getDrawable(R.styleable.ZTitleBar_bgDrawable)
            mLeftIconDrawable = array.getDrawable(R.styleable.ZTitleBar_leftIcon1)
            mRightText = array.getString(R.styleable.ZTitleBar_rightText)
            mLeftText = array.getString(R.styleable.ZTitleBar_leftText)
            mIsCustom = array.getBoolean(R.styleable.ZTitleBar_isCustom, false)
            mIsDarkFont = array.getBoolean(R.styleable.ZTitleBar_isDarkFont, true)
            mIsShowSplitLine = array.getBoolean(R.styleable.ZTitleBar_isShowSplitLine, true)
            mRightDrawable = array.getDrawable(R.styleable.ZTitleBar_rightDrawable)
            array.recycle()
        }
        // Runs after the attributes are read, because initView branches on those fields.
        initView(context)
    }

    private fun initView(context: Context) {
        orientation = LinearLayout.VERTICAL
        //添加 statusBarView
        mStatusView = View(context)
        if (mBackgroundDrawable != null) {
            mStatusView.background = mBackgroundDrawable
        } else {
            mStatusView.setBackgroundColor(mBackgroundColor!!)
        }
        val params =
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0)
        // Zero height at first; the height is left to ImmersionBar once this view is handed over
        // as statusBarView.
        mStatusView.layoutParams = params
        addView(mStatusView)
        // The split line is added at index 1 here, and the title row is then inserted at index 1
        // below it, pushing the line to index 2. The final order is placeholder, title row, split
        // line.
        if (mIsShowSplitLine == true) {
            mSplitLine = View(context)
            val params1 = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1)
            mSplitLine.setBackgroundColor(getColor(R.color.grey_909090_20))
            mSplitLine.layoutParams = params1
            addView(mSplitLine)
        }
        if (!mIsCustom) {
            //添加真正的 TitleBar
            mRealTitleBar =
                LayoutInflater.from(context).inflate(R.layout.view_general_titlebar, this, false)
            tv_title = mRealTitleBar!!.findViewById(R.id.tv_title)
            tv_back = mRealTitleBar!!.findViewById(R.id.tv_back)
            tv_right = mRealTitleBar!!.findViewById(R.id.tv_right)
            // Index 1 puts the row directly under the placeholder and above any split line already
            // added.
            addView(mRealTitleBar, 1)
            if (mBackgroundDrawable != null) {
                mRealTitleBar!!.background = mBackgroundDrawable
            } else {
                mRealTitleBar!!.setBackgroundColor(mBackgroundColor!!)
            }
            // These locals refer to the same views as the fields; the posted block below reads the
            // locals for the back and right widths.
            val tv_back = mRealTitleBar!!.findViewById<TextView>(R.id.tv_back)
            val tv_right = mRealTitleBar!!.findViewById<TextView>(R.id.tv_right)
            val tv_title = mRealTitleBar!!.findViewById<TextView>(R.id.tv_title)
            if (mCenterTitle != null) {
                tv_title.text = mCenterTitle
            }
            /*右侧文字*/
            if (mRightText != null || mRightDrawable != null) {
                if (mRightText != null) {
                    tv_right.text = mRightText
                }
                if (mRightDrawable != null) {
                    tv_right.setCompoundDrawablesWithIntrinsicBounds(
                        null, null, mRightDrawable, null
                    )
                }
                tv_right.show()
            } else {
                tv_right.gone()
            }

            //设置backText和backDrawable逻辑  1、当设置过backText后，移除backDrawable
            if (mLeftText != null && mLeftText!!.isNotEmpty()) {
                tv_back.setCompoundDrawables(null, null, null, null)
                tv_back.compoundDrawablePadding = 0
                tv_back.text = mLeftText
            }

            //设置标题和backDrawable颜色,字体颜色
            if (mIsDarkFont) {
                tv_title.setTextColor(getColor(R.color.black_3e3e3e))
                val drawable_b = ContextCompat.getDrawable(context, R.drawable.ic_grey_left_arrow)
                // setCompoundDrawables uses the drawable's existing bounds, so they are set to its
                // minimum size first.
                drawable_b!!.setBounds(0, 0, drawable_b.minimumWidth, drawable_b.minimumHeight)
                if (mLeftText == null || mLeftText!!.isEmpty()) {
                    tv_back.setCompoundDrawables(drawable_b, null, null, null)
                }
            } else {
                tv_title.setTextColor(getColor(R.color.white_ffffff))
                tv_right.setTextColor(getColor(R.color.white_ffffff))
                val drawable_w =
                    ContextCompat.getDrawable(context, R.drawable.ic_white_left_arrow)!!
                drawable_w.setBounds(
                    0, 0, drawable_w.minimumWidth, drawable_w.minimumHeight
                )
                if (mLeftText == null || mLeftText!!.isEmpty()) {
                    tv_back.setCompoundDrawables(drawable_w, null, null, null)
                }
            }

            //当文字太长时候，通过设置margin来避免overflow问题
            this.post {
                val leftRealLayoutWidth = tv_back.width
                val rightRealLayoutWidth =
                    tv_right.width + (tv_right.layoutParams as RelativeLayout.LayoutParams).marginEnd
                val maxMargin = leftRealLayoutWidth.coerceAtLeast(rightRealLayoutWidth)
                val layoutParams = this@ZTitleBar.tv_title!!.layoutParams as RelativeLayout.LayoutParams
                layoutParams.marginStart = maxMargin
                layoutParams.marginEnd = maxMargin
                this@ZTitleBar.tv_title!!.layoutParams = layoutParams
            }
        }
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * 通过fragment 初始化 沉浸式
     * fragment：
     * isDarkFont：true 为黑色字体，false 白色字体
     */
    fun init(fragment: Fragment, isDarkFont: Boolean = mIsDarkFont, block: (ImmersionBar.() -> Unit)? = null) {
        // The block runs on the configured builder before init, so anything it sets overrides the
        // status bar view and font choice made here.
        ImmersionBar.with(fragment).statusBarView(mStatusView).statusBarDarkFont(isDarkFont)
            .apply {
                block?.let {
                    block()
                }
            }.init()
    }

    /**
     * 通过activity 初始化 沉浸式
     * activity：
     * isDarkFont：true 为黑色字体，false 白色字体
     */
    fun init(activity: Activity, isDarkFont: Boolean = mIsDarkFont, block: (ImmersionBar.() -> Unit)? = null) {
        // Same chain as the Fragment overload, bound to the activity instead.
        ImmersionBar.with(activity).statusBarView(mStatusView).statusBarDarkFont(isDarkFont)
            .apply {
                block?.let {
                    block()
                }
            }.init()
    }

    /**
     * layoutId: 自定义 TitleBar 布局
     * activity:
     */
    fun setCustomTitleBar(layoutId: Int, activity: Activity, block: (ImmersionBar.() -> Unit)? = null) {
        //添加真正的 TitleBar
        addView(LayoutInflater.from(context).inflate(layoutId, this, false), 1)
        // The inflated view goes in at index 1, below the placeholder. mRealTitleBar and the text
        // view fields are not updated, so setTitleShow, setCenterText and setBgColor do not reach
        // it. setBackFinishPage still finds a tv_back id through findViewById. No font colour is
        // set here; block can set one.
        ImmersionBar.with(activity).statusBarView(mStatusView).apply { block?.let { block() } }.init()
    }

    /**
     * view: 自定义 titleBar
     */
    fun setCustomTitleBar(view: View, activity: Activity, block: (ImmersionBar.() -> Unit)? = null) {
        // Storing the view lets setTitleShow and setBgColor act on it. It is removed from any
        // previous parent first, because a view can have only one parent.
        mRealTitleBar = view
        (view.parent as? ViewGroup)?.removeView(view)
        //添加真正的 TitleBar
        addView(view, 1)
        ImmersionBar.with(activity).statusBarView(mStatusView).apply { block?.let { block() } }.init()
    }

    fun setCenterText(title: String?) {
        tv_title?.let {
            // Does nothing for custom bars, where tv_title is null, or when title is null.
            title?.let { tv_title!!.text = it }
        }
    }

    fun setRightText(text: String) {
        // Shows the view before setting its text, since initView may have set it to gone when no
        // right text or icon was given.
        tv_right?.show()
        tv_right?.text = text
    }

    fun setRightTextShow(iShow: Boolean) {
        tv_right?.show(iShow)
    }

    /**
     * 标题是否展示
     */
    fun setTitleShow(isShow: Boolean): ZTitleBar {
        // Returns this for chaining, as setSplitLineShow, the Activity setBackFinishPage and
        // setBackClickListener also do.
        mRealTitleBar?.show(isShow)
        return this
    }

    fun setSplitLineShow(isShow: Boolean): ZTitleBar {
        if (::mSplitLine.isInitialized) mSplitLine.show(isShow)
        return this
    }

    fun setBackFinishPage(activity: Activity): ZTitleBar {
        // Searches the whole subtree by id, so this also wires a tv_back inside a custom row, and
        // it does nothing if none exists. The click is reported to SensorsDataAutoTrackHelper
        // after the activity finishes.
        val backText: View? = findViewById<View>(R.id.tv_back)
        if (backText != null) {
            backText.setOnClickListener(OnClickListener {
                activity.finish()
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            })
        }
        return this
    }

    fun setBackFinishPage(dialogFragment: DialogFragment) {
        val backText: View? = findViewById(R.id.tv_back)
        if (backText != null) {
            backText.setOnClickListener(OnClickListener {
                // Dismisses the dialog instead of finishing an activity, then reports the click.
                dialogFragment.dismiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            })
        }
    }

    fun setBackClickListener(listener: (View) -> Unit) : ZTitleBar {
        findViewById<View>(R.id.tv_back)?.run {
            setOnClickListener {
                // The listener receives the title bar itself, not the clicked back view;
                // setRightBtnListener passes the clicked view instead.
                listener(this@ZTitleBar)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        }
        return this
    }

    fun setBackShow(isShow: Boolean) {
        tv_back?.show(isShow)
    }

    fun setRightBtnListener(listener: (View) -> Unit) {
        tv_right?.run {
            setOnClickListener {
                listener(it)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        }
    }

    fun setBgColor(color: Int) {
        // Replaces any background drawable from initView with a plain colour on both the
        // placeholder and the title row.
        mStatusView.setBackgroundColor(color)
        mRealTitleBar?.setBackgroundColor(color)
    }

    /**
     * Null for custom bars, since tv_right is set only for the default row.
     */
    val titleRightBtn: View?
        get() = tv_right

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    companion object {
        fun setTitlePaddingStatusBar(view: View, activity: Activity, block: (ImmersionBar.() -> Unit)? = null) {
            // RelativeLayout views return early with no ImmersionBar call; any other view is
            // passed to ImmersionBar as titleBar.
            if (view is RelativeLayout) {
                return
            }

            view.let {
                ImmersionBar.with(activity).titleBar(view).apply {
                    block?.let {
                        block()
                    }
                }.init()
            }
        }

        fun setTitlePaddingStatusBar(view: View, fragment: Fragment, block: (ImmersionBar.() -> Unit)? = null) {
            // Same early return for RelativeLayout, bound to a Fragment instead of an Activity.
            if (view is RelativeLayout) {
                return
            }

            view.let {
                ImmersionBar.with(fragment).titleBar(view).apply {
                    block?.let {
                        block()
                    }
                }.init()
            }
        }

        fun titleBar(activity: Activity, block: (ImmersionBar.() -> Unit)? = null) {
            // Sets no title or status bar view; only the caller's block is applied before init.
            ImmersionBar.with(activity).apply {
                block?.let {
                    block()
                }
            }.init()
        }

        fun titleBar(fragment: Fragment, block: (ImmersionBar.() -> Unit)? = null) {
            ImmersionBar.with(fragment).apply {
                block?.let {
                    block()
                }
            }.init()
        }
    }
}

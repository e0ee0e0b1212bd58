/*
 * Extension functions and properties on Android View and ViewGroup for the soft keyboard, layout
 * callbacks, padding and size changes, click handling, visibility, unit conversion, screen
 * positions and slide-and-fade animations. Most of them act directly on the receiver's own state:
 * visibility, padding, layout params or listeners. The visibility helpers return the receiver so
 * calls can be chained. The listener helpers attach to the view or its tree observer and detach
 * themselves once their condition is met. The animated show and hide pair use the same
 * translation-plus-alpha setup in opposite directions, and hide sets GONE only when its animation
 * ends.
 */
package com.velmero.base.extension1

import android.annotation.SuppressLint
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.util.TypedValue
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.DecelerateInterpolator
import android.view.inputmethod.InputMethodManager
import androidx.annotation.ColorRes
import androidx.annotation.Px
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.velmero.base.BaseApplication

fun View.getString(@StringRes stringResId: Int): String {
    return this.resources.getString(stringResId)
}

fun View.showKeyboard() {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // Focus is requested first so that the receiver is the focused view the soft input is shown
    // for.
    requestFocus()
    imm.showSoftInput(this, 0)
}

/**
 * Returns what hideSoftInputFromWindow reports, or false when the lookup or the call throws a
 * RuntimeException.
 */
fun View.hideKeyboard(): Boolean {
    return try {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(windowToken, 0)
    } catch (ignored: RuntimeException) {
        false
    }
}

/**
 * Runs f once, on the receiver, after a global layout pass gives it a non-zero width and height.
 * Passes with a zero dimension leave the listener attached, so f never runs for a view that stays
 * zero-sized.
 */
inline fun <T : View> T.afterMeasured(crossinline f: T.() -> Unit) {
    viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            if (measuredWidth > 0 && measuredHeight > 0) {
                // Removing the listener before calling f means a layout triggered inside f cannot
                // run f a second time.
                viewTreeObserver.removeOnGlobalLayoutListener(this)
                f()
            }
        }
    })
}

fun View.isShowOnScreen(): Boolean {
    val localRect = Rect()
    // A view with no visible part (scrolled out of sight or off the screen) is not shown.
    if (!getLocalVisibleRect(localRect)) return false
    // The rect is in the view's own coordinates and is compared with the display height. For
    // example, a visible rect from 0 to 2500 on a 2400-pixel display gives false.
    return localRect.top >= 0 && localRect.bottom <= resources.displayMetrics.heightPixels
}

/**
 * The callback's result decides the listener's lifetime: true detaches it after this layout
 * change, and false keeps it for the next one.
 */
inline fun View.doOnLayout(crossinline onLayout: (view: View) -> Boolean) {
    addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
        override fun onLayoutChange(
            view: View,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int
        ) {
            if (onLayout(view)) {
                view.removeOnLayoutChangeListener(this)
            }
        }
    })
}

/**
 * The defaults read the current relative padding, so only the named arguments change. For example,
 * updatePadding(paddingTop = 8) keeps start, end and bottom as they are.
 */
fun View.updatePadding(
    paddingStart: Int = this.paddingStart,
    paddingTop: Int = this.paddingTop,
    paddingEnd: Int = this.paddingEnd,
    paddingBottom: Int = this.paddingBottom
) = setPaddingRelative(paddingStart, paddingTop, paddingEnd, paddingBottom)

/**
 * Left and right go through absolute setPadding, while the top, bottom and start setters use
 * relative padding.
 */
fun View.setPaddingLeft(value: Int) {
    setPadding(value, paddingTop, paddingRight, paddingBottom)
}

fun View.setPaddingRight(value: Int) {
    setPadding(paddingLeft, paddingTop, value, paddingBottom)
}

fun View.setPaddingTop(value: Int) {
    setPaddingRelative(paddingStart, value, paddingEnd, paddingBottom)
}

fun View.setPaddingBottom(value: Int) {
    setPaddingRelative(paddingStart, paddingTop, paddingEnd, value)
}

fun View.setPaddingStart(value: Int) {
    setPaddingRelative(value, paddingTop, paddingEnd, paddingBottom)
}

/**
 * Reassigning layoutParams makes the view request a new layout; changing the fields alone does
 * not. Nothing happens while the view has no layout params.
 */
fun View.updateSize(width: Int, height: Int) {
    layoutParams?.let {
        it.width = width
        it.height = height
        layoutParams = it
    }
}

fun View.updateHeight(value: Int) {
    // Negative values are ignored, which also rules out MATCH_PARENT (-1) and WRAP_CONTENT (-2);
    // updateSize and resize accept them.
    if (value < 0) return

    layoutParams?.let {
        it.height = value
        layoutParams = it
    }
}

fun View.updateWidth(value: Int) {
    if (value < 0) return

    layoutParams?.let {
        it.width = value
        layoutParams = it
    }
}

fun View.resize(width: Int, height: Int) {
    layoutParams?.let {
        it.width = width
        it.height = height
        layoutParams = it
    }
}

/**
 * Builds a new list of the children in index order on each read. Later additions or removals are
 * not reflected in a list already returned, and an empty group gives an empty list.
 */
val ViewGroup.children: List<View>
    get() {
        if (this.childCount == 0) return ArrayList()

        val children = ArrayList<View>()
        for (index in 0 until childCount) {
            children.add(getChildAt(index))
        }
        return children
    }

inline fun <T : View> T.click(crossinline block: (T) -> Unit) {
    setOnClickListener {
        // The block runs before the click is reported to the Sensors Data auto-track helper.
        block(it as T)
        SensorsDataAutoTrackHelper.trackViewOnClick(it)
    }
}

fun <T : View> T.singleClick(
    delayTime: Int = SingleClickListener.MIN_CLICK_DELAY_TIME,
    block: (T) -> Unit
) {
    // delayTime is passed to SingleClickListener, and the block receives the view from
    // onSingleClick.
    setOnClickListener(object : SingleClickListener(delayTime) {
        override fun onSingleClick(v: View) {
            block(v as T)
        }
    })
}

fun <T : View> T.longClick(block: (T) -> Boolean) {
    setOnLongClickListener {
        // The block's result is the long-click result, so returning true consumes the event.
        block(it as T)
    }
}

fun <T : View> T.doubleClick(block: T.() -> Unit) {
    isClickable = true
    val mGestureDetector = object : GestureDetector(this.context,
        object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                return super.onSingleTapConfirmed(e)
            }

            override fun onDoubleTap(e: MotionEvent): Boolean {
                block()
                return super.onDoubleTap(e)
            }
        }) {}
    // The detector's result is the touch listener's result, and each call replaces any earlier
    // touch listener on the view.
    setOnTouchListener { _, event -> mGestureDetector.onTouchEvent(event) }
}

fun View.isShowing(): Boolean {
    return this.visibility == View.VISIBLE
}

fun View.show(show: Boolean = true) {
    visibility = if (show) View.VISIBLE else View.GONE
}

fun View.showOrHide(show: Boolean = true) {
    visibility = if (show) View.VISIBLE else View.INVISIBLE
}

fun View.showIf(condition: () -> Boolean): View {
    // The condition is evaluated only when the view is not already VISIBLE.
    if (visibility != View.VISIBLE && condition())
        visibility = View.VISIBLE
    return this
}

fun View.hide(): View {
    if (visibility != View.INVISIBLE)
        visibility = View.INVISIBLE
    return this
}

fun View.gone(): View {
    if (visibility != View.GONE)
        visibility = View.GONE
    return this
}

fun View.hideIf(predicate: () -> Boolean): View {
    // The predicate is evaluated only when the view is not already INVISIBLE.
    if (visibility != View.INVISIBLE && predicate())
        visibility = View.INVISIBLE
    return this
}

fun View.toggleVisibility(): View {
    // Only VISIBLE becomes INVISIBLE; both INVISIBLE and GONE become VISIBLE.
    when (visibility) {
        View.VISIBLE -> visibility = View.INVISIBLE
        else -> visibility = View.VISIBLE
    }
    return this
}

fun View.getBitmap(): Bitmap {
    // The bitmap uses the current width and height, and Bitmap.createBitmap throws when either is
    // zero, as it is before layout.
    val returnedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(returnedBitmap)
    draw(canvas)
    canvas.save()
    return returnedBitmap
}

fun View.dp2px(dpValue: Float): Int {
    // The result is truncated: 10 dp at density 2.75 is 27.5, which becomes 27.
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue,
        this.resources.displayMetrics).toInt()
}

fun px2dp(pxValue: Float): Int {
    // This reads the application context's density rather than a view's. It rounds by adding 0.5
    // before truncating: 100 px at density 3 gives 33.33 + 0.5, which becomes 33.
    val scale = BaseApplication.appContext.resources.displayMetrics.density
    return (pxValue / scale + 0.5f).toInt()
}

fun View.getColorCompat(@ColorRes color: Int) = ContextCompat.getColor(context, color)

@get:SuppressLint("ObsoleteSdkInt")
val View.lOnScreen: IntArray
    get() {
        // Each read allocates a fresh array, so the X and Y properties below each query the
        // location separately.
        return IntArray(2).also {
            getLocationOnScreen(it)
        }
    }

@get:SuppressLint("ObsoleteSdkInt")
val View.lInWindow: IntArray
    get() {
        return IntArray(2).also {
            getLocationInWindow(it)
        }
    }

@get:Px
val View.locationXOnScreen: Int
    get() = lOnScreen[0]

@get:Px
val View.locationYOnScreen: Int
    get() = lOnScreen[1]

@get:Px
val View.locationXInWindow: Int
    get() = lInWindow[0]

@get:Px
val View.locationYInWindow: Int
    get() = lInWindow[1]

fun View.getColor(@ColorRes colorId: Int): Int {
    return ContextCompat.getColor(context, colorId)
}

/**
 * Returns -1 when the parent is not a ViewGroup or the view is not among its children.
 */
fun View.getIndexInParent(): Int {
    val viewGroup = parent as? ViewGroup
    if (viewGroup != null && viewGroup.childCount > 0) {
        for (index in 0 until viewGroup.childCount) {
            if (viewGroup.getChildAt(index) == this) {
                return index
            }
        }
    }
    return -1
}

/**
 * 取消并清除 View 上的动画
 */
fun View.clearAnimation() {
    animation?.cancel()
    this.clearAnimation()
}

/**
 * These sizes come from the display metrics of the view's resources, not from the view's bounds.
 */
val View.screenWidthPx: Int
    get() = resources.displayMetrics.widthPixels

val View.screenHeightPx: Int
    get() = resources.displayMetrics.heightPixels

val View.screenWidthDp: Int
    get() = resources.displayMetrics.widthPixels.px2dp()

val View.screenHeightDp: Int
    get() = resources.displayMetrics.heightPixels.px2dp()

/**
 * 带动画显示
 *
 * @receiver View
 * @param duration Long
 * @return Animator
 */
fun View.showWithAnim(duration: Long = 300): Animator {
    // Visibility is set before animating so the slide and fade can be seen. The current height is
    // used, so a view never laid out (height 0) only fades in.
    this.visibility = View.VISIBLE
    // The view starts one full height above its resting place and slides down to 0 while alpha
    // goes from 0 to 1.
    val translationY = ObjectAnimator.ofFloat(
        this,
        "translationY",
        -height.toFloat(),
        0F
    )
    val alpha = ObjectAnimator.ofFloat(
        this,
        "alpha",
        0f,
        1f
    )
    return AnimatorSet().apply {
        playTogether(translationY, alpha)
        interpolator = DecelerateInterpolator()
        this.duration = duration
        start()
    }
}

/**
 * 带动画隐藏
 *
 * @receiver View
 * @param duration Long
 * @return Animator
 */
fun View.hideWithAnim(duration: Long = 300): Animator {
    // The view slides down by its own height while fading out. translationY and alpha stay at
    // these end values; showWithAnim sets both from explicit start values.
    val translationY = ObjectAnimator.ofFloat(
        this,
        "translationY",
        0F,
        height.toFloat()
    )
    val alpha = ObjectAnimator.ofFloat(
        this,
        "alpha",
        1F,
        0F
    )
    return AnimatorSet().apply {
        playTogether(translationY, alpha)
        interpolator = DecelerateInterpolator()
        this.duration = duration
        addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // onAnimationEnd also runs after a cancel, so the view becomes GONE either way.
                this@hideWithAnim.visibility = View.GONE
            }
        })
        start()
    }
}

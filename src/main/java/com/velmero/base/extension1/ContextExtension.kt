/*
 * Small helpers for contexts, activities, fragments, text views and views: toasts, the clipboard,
 * screen size in dp, hiding the keyboard, notification state, opening a URL, and setting a text
 * view's drawables, colour and size. Several of them only hand on to another helper of the same
 * name. The forms marked with @JvmName give Java callers a distinct name for a top-level function
 * that shares its name with an extension.
 */
package com.velmero.base.extension1

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.velmero.base.utils.android.ToastUtils

fun String.toast() = ToastUtils.show(this)

fun Fragment.toast(text: String) = ToastUtils.show(text)

/** Puts [text] on the clipboard. */
fun copyStr(context: Context, text: String) {
    // The clip carries no label, and the text replaces whatever the clipboard held before.
    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    clipboard.setPrimaryClip(ClipData.newPlainText(null, text))
}

/**
 * android.R.id.content is the frame that holds the setContentView layout, not that layout itself.
 */
fun Activity.getContentView(): View = findViewById(android.R.id.content)

/**
 * Pixels divided by density, truncated toward zero: for example, 1080 px at density 2.75 gives
 * 392.7, which becomes 392 dp. The height form below works the same way.
 */
fun Context.getScreenWidthDp(): Int = (resources.displayMetrics.widthPixels / resources.displayMetrics.density).toInt()

fun Context.getScreenHeightDp(): Int = (resources.displayMetrics.heightPixels / resources.displayMetrics.density).toInt()

fun Context.dp2px(dpValue: Float): Int = dp2px(this, dpValue)

fun Context.getColorCompat(@ColorRes color: Int): Int = ContextCompat.getColor(this, color)

fun hideSoftKeyboard(context: Context, view: View) {
    // The keyboard is closed for the window that the view's token names, so the view must belong
    // to the window that shows the keyboard.
    val manager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    manager.hideSoftInputFromWindow(view.windowToken, 0)
}

/**
 * Defaults to the focused view. With nothing focused it falls back to the decor view, whose token
 * still names this activity's window.
 */
fun Activity.hideSoftKeyboard(view: View? = currentFocus) {
    hideSoftKeyboard(this, view ?: window.decorView)
}

/** Whether the user lets this app post notifications. */
fun Context.isNotificationOpen(): Boolean = NotificationManagerCompat.from(this).areNotificationsEnabled()

/**
 * Gives the same answer as isNotificationOpen.
 */
fun Context.isOpenNotification(): Boolean = isNotificationOpen()

fun launchToBrowser(context: Context, url: String) {
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
    // Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called from a context that is
    // not an activity. An activity skips the flag, so the browser opens in the current task.
    if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    context.startActivity(intent)
}

fun Activity.openByBrowser(url: String) = launchToBrowser(this, url)

/**
 * Returns the value just stored, where put itself returns the previous value or null.
 */
fun <K, V> MutableMap<K, V>.putAndReturn(key: K, value: V): V {
    put(key, value)
    return value
}

fun Bitmap.saveInAlbum(isRecycle: Boolean = false): Boolean = saveInAlbum(this, isRecycle)

/**
 * In setCompoundDrawablesWithIntrinsicBounds a 0 means no drawable, so this also clears the other
 * three sides. setDrawableTop below does the same.
 */
fun TextView.setDrawableLeft(@DrawableRes drawableId: Int) =
    setCompoundDrawablesWithIntrinsicBounds(drawableId, 0, 0, 0)

fun TextView.setDrawableTop(@DrawableRes drawableId: Int) =
    setCompoundDrawablesWithIntrinsicBounds(0, drawableId, 0, 0)

fun TextView.setTextColorCompat(@ColorRes color: Int) = setTextColor(ContextCompat.getColor(context, color))

/**
 * Sizes in dp do not follow the user's font scale, unlike sp.
 */
fun TextView.setTextSizeWithDp(size: Float) = setTextSize(android.util.TypedValue.COMPLEX_UNIT_DIP, size)

/**
 * Widens the Int to Float and hands on to the Float form.
 */
fun View.dp2px(dpValue: Int): Int = dp2px(dpValue.toFloat())

@JvmName("showView")
fun show(view: View, show: Boolean = true) = view.show(show)

@JvmName("goneView")
fun gone(view: View) = view.gone()

@JvmName("updateViewSize")
fun updateSize(view: View, width: Int, height: Int) = view.updateSize(width, height)

@JvmName("setListenerViews")
fun setViews(listener: View.OnClickListener, vararg views: View) = listener.setViews(*views)

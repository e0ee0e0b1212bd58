/*
 * Holds app-wide helpers: toasts posted to the UI thread, a toast shown only when
 * BaseApplication.DEBUG is set, saving a bitmap to the album as JPEG, color lookup through the
 * application context, and a guarded block runner.
 */
package com.velmero.base.extension1

import android.graphics.Bitmap
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.ImageUtils
import com.velmero.base.BaseApplication
import com.velmero.base.utils.android.AppUtils
import com.velmero.base.utils.android.runOnUiThread
import com.velmero.base.utils.android.ToastUtils

fun toast(text: String){
    runOnUiThread {
        ToastUtils.show(text)
    }
}

fun debugToast(text: String){
    if (BaseApplication.DEBUG) runOnUiThread {
        toast(text)
    }
}

fun saveInAlbum(bitmap: Bitmap, isRecycle: Boolean = false): Boolean{
    return ImageUtils.save2Album(bitmap, Bitmap.CompressFormat.JPEG, isRecycle) != null
}

fun getCompatColor(id: Int): Int = ContextCompat.getColor(AppUtils.getAppContext(), id)

fun notDebugTryCatch(action: () -> Unit){
    try {
        action()
    } catch (e: Exception){
        e.printStackTrace()
        // Debug builds rethrow after printing so the error surfaces there; other builds only print
        // the trace and carry on.
        if (BaseApplication.DEBUG) throw e
    }
}

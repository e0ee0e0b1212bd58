/*
 * Receives the bitmap Glide loads for the save-image channel, stores it in the device album, and
 * shows a success or failure toast through the dialog it was created with. A failed load is only
 * written to the debug log, and the user sees no toast.
 */
package com.velmero.source.share

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.velmero.base.extension1.toast
import com.velmero.base.utils.log.DebugLogUtils
import com.velmero.source.utils.ImageSaveUtils

class ShareImageTarget(private val shareDialog: ShareDialog) : CustomTarget<Bitmap>() {
    override fun onResourceReady(
        bitmap: Bitmap, transition: Transition<in Bitmap>?
    ) {
        ImageSaveUtils.saveInAlbum(
            activity = (shareDialog.baseActivity!! as FragmentActivity),
            bitmap = bitmap
        ) {
            if (it) {
                shareDialog.toast("保存成功")
            } else {
                shareDialog.toast("保存失败")
            }
        }
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        DebugLogUtils.d("==share") { "下载失败" }
    }

    /**
     * There is nothing to release here, because this target keeps no reference to the bitmap.
     */
    override fun onLoadCleared(placeholder: Drawable?) {
    }
}

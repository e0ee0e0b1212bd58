/*
 * Saves a bitmap to the album as JPEG and reports the result through the optional callback, or
 * through a toast when no callback is given. saveInAlbum asks for write permission first, and on
 * denial shows a dialog that can open system settings. saveInAlbumHasPermission skips the
 * permission step, so the caller must already hold it.
 */
package com.velmero.source.utils

import android.graphics.Bitmap
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.ImageUtils
import com.velmero.base.extension1.toast
import com.velmero.base.utils.android.LaunchAndroidSystemSettingUtil
import com.velmero.base.utils.android.RxPermissionUtil
import com.velmero.source.dialog.DialogBuilder

object ImageSaveUtils {

     fun saveInAlbum(
        activity: FragmentActivity,
        bitmap: Bitmap,
        isRecycle: Boolean = false,
        callBack: ((Boolean) -> Unit)? = null
    ) {
        RxPermissionUtil.requestWriteImagePermission(activity) { state ->
            when (state) {
                RxPermissionUtil.PERMISSION_STATE.GRANTED -> {

                    // save2Album returns null on failure, so the apply block reports success and
                    // the elvis block reports failure; isRecycle is passed through unchanged.
                    ImageUtils.save2Album(bitmap, Bitmap.CompressFormat.JPEG, isRecycle)
                        ?.apply {
                            if (callBack != null) {
                                callBack(true)
                            } else {
                                "保存成功".toast()
                            }
                        }
                        ?: kotlin.run {
                            if (callBack != null) {
                                callBack(false)
                            } else {
                                "保存失败".toast()
                            }
                        }

                }

                else -> {
                    // Every state other than GRANTED lands here; the right button closes the
                    // dialog before opening the app's permission settings.
                    DialogBuilder(activity.supportFragmentManager)
                        .setContent("保存图片失败，需在系统设置-应用-咨询师之家-权限中开启文件存储权限。")
                        .setLeftButton("取消")
                        .setRightButton("去设置")
                        .setTitle("没有权限")
                        .setRightBtnAction {
                            it.close()
                            LaunchAndroidSystemSettingUtil.toPermissionSystemSetting(activity)
                        }
                        .build()

                    // The failure callback fires as soon as the dialog is built, not after the
                    // user answers it, and this branch shows no toast.
                    callBack?.invoke(false)
                }
            }
        }

    }

    /**
     * 保存图片到相册 已有相册权限
     */
    fun saveInAlbumHasPermission(
        bitmap: Bitmap,
        isRecycle: Boolean = false,
        callBack: ((Boolean) -> Unit)? = null
    ) {
        // Same success and failure reporting as the granted branch of saveInAlbum.
        ImageUtils.save2Album(bitmap, Bitmap.CompressFormat.JPEG, isRecycle)
            ?.apply {
                if (callBack != null) {
                    callBack(true)
                } else {
                    "保存成功".toast()
                }
            } ?: kotlin.run {
            if (callBack != null) {
                callBack(false)
            } else {
                "保存失败".toast()
            }
        }
    }
}

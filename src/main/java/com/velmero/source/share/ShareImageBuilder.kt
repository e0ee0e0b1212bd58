/*
 * Collects an image, an optional thumbnail and image options through chained setters, then in
 * build turns them into a Umeng UMImage and shares it to one platform. Each setter only stores its
 * argument and returns the same builder, so the setters can be called in any order before build.
 * The result reaches the caller through one Boolean callback, which is driven by Umeng's share
 * listener.
 */
package com.velmero.source.share

import android.app.Activity
import android.graphics.Bitmap
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.velmero.base.utils.android.AppUtils
import com.velmero.base.utils.android.ToastUtils
import java.io.File

class ShareImageBuilder {

    /**
     * Wraps UMImage.CompressStyle so that callers choose from this enum, and build copies the
     * wrapped style into image.compressStyle.
     */
    enum class CompressStyle(val style: UMImage.CompressStyle) {

        SCALE(UMImage.CompressStyle.SCALE),
        QUALITY(UMImage.CompressStyle.QUALITY)
    }

    private var mTitle: String? = null

    /**
     * These are the candidate main-image sources. build uses the first non-null one in the order
     * URL, File, resource id, Bitmap, ByteArray. No setter clears the others, so if two sources
     * are set, only the one earlier in that order takes effect.
     */
    private var mImageUrl: String? = null
    private var mImageFile: File? = null
    private var mImageRes: Int? = null
    private var mImageBitmap: Bitmap? = null
    private var mImageByteArray: ByteArray? = null

    /**
     * These are the thumbnail sources, chosen in the same order as the image: URL, File, resource
     * id, Bitmap, ByteArray.
     */
    private var mThumbUrl: String? = null
    private var mThumbFile: File? = null
    private var mThumbRes: Int? = null
    private var mThumbBitmap: Bitmap? = null
    private var mThumbByteArray: ByteArray? = null

    /**
     * These stay null unless set, and build then leaves UMImage's own compress settings untouched.
     */
    private var mCompressStyle: CompressStyle? = null
    private var mCompressFormat: Bitmap.CompressFormat? = null
    private var mDescription: String? = null

    /**
     * Gets true from onResult and false from onCancel or onError. It is never called when no image
     * source was set or the target app is not installed.
     */
    private var mShareResultCallBack: ((isSuccess: Boolean) -> Unit)? = null

    fun setTitle(title: String) = apply {
        this.mTitle = title
    }

    fun setImage(image: String) = apply {
        this.mImageUrl = image
    }

    fun setImage(image: File) = apply {
        this.mImageFile = image
    }

    fun setImage(image: Int) = apply {
        this.mImageRes = image
    }

    fun setImage(image: Bitmap) = apply {
        this.mImageBitmap = image
    }

    fun setImage(image: ByteArray) = apply {
        this.mImageByteArray = image
    }

    fun setThumb(thumb: String) = apply {
        this.mThumbUrl = thumb
    }

    fun setThumb(thumb: File) = apply {
        this.mThumbFile = thumb
    }

    fun setThumb(thumb: Int) = apply {
        this.mThumbRes = thumb
    }

    fun setThumb(thumb: Bitmap) = apply {
        this.mThumbBitmap = thumb
    }

    fun setThumb(thumb: ByteArray) = apply {
        this.mThumbByteArray = thumb
    }

    fun setCompressStyle(style: CompressStyle) = apply {
        this.mCompressStyle = style
    }

    /**
     * This overload stores a Bitmap.CompressFormat, not a style, and build applies it to
     * image.compressFormat.
     */
    fun setCompressStyle(format: Bitmap.CompressFormat) = apply {
        this.mCompressFormat = format
    }

    fun setDescription(desc: String) = apply {
        this.mDescription = desc
    }

    fun setResultCallBack(callBack: (isSuccess: Boolean) -> Unit) = apply {
        this.mShareResultCallBack = callBack
    }

    // 根据设置的数据构建 UMImage，并分享到指定平台
    fun build(activity: Activity, platformsTypes: SharePlatformsTypes) {

        // 图片
        val image = if (mImageUrl == null) {
            // The nested checks set the priority. For example, with both a File and a Bitmap set,
            // the File wins. If all five sources are null, image is null.
            if (mImageFile == null) {
                if (mImageRes == null) {
                    if (mImageBitmap == null) {
                        mImageByteArray?.let { UMImage(AppUtils.getAppContext(), it) }
                    } else {
                        UMImage(AppUtils.getAppContext(), mImageBitmap)
                    }
                } else {
                    // mImageRes is a mutable property, so the null check above does not smart-cast
                    // it, and the code asserts non-null here.
                    UMImage(AppUtils.getAppContext(), mImageRes!!)
                }
            } else {
                UMImage(AppUtils.getAppContext(), mImageFile)
            }
        } else {
            UMImage(AppUtils.getAppContext(), mImageUrl)
        }

        // 缩略图
        val thumb = if (mThumbUrl == null) {
            if (mThumbFile == null) {
                if (mThumbRes == null) {
                    if (mThumbBitmap == null) {
                        mThumbByteArray?.let { UMImage(AppUtils.getAppContext(), it) }
                    } else {
                        UMImage(AppUtils.getAppContext(), mThumbBitmap)
                    }
                } else {
                    UMImage(AppUtils.getAppContext(), mThumbRes!!)
                }
            } else {
                UMImage(AppUtils.getAppContext(), mThumbFile)
            }
        } else {
            UMImage(AppUtils.getAppContext(), mThumbUrl)
        }

        // 处理图片数据
        image?.let {
            if (thumb != null) {
                image.setThumb(thumb)
            }
            // The options are applied to the UMImage before it is handed to ShareAction, so they
            // are part of what gets shared.
            mCompressStyle?.let { image.compressStyle = it.style }
            mCompressFormat?.let { image.compressFormat = it }
            mDescription?.let { image.setDescription(it) }

            val shareAction = ShareAction(activity)
            shareAction.withMedia(image)
            shareAction.setPlatform(platformsTypes.media)
            shareAction.setCallback(object : UMShareListener {
                // Umeng reports a completed share here, and this is the only path that reports
                // success.
                override fun onResult(p0: SHARE_MEDIA?) {
                    mShareResultCallBack?.invoke(true)
                }

                override fun onCancel(p0: SHARE_MEDIA?) {
                    mShareResultCallBack?.invoke(false)
                }

                override fun onError(p0: SHARE_MEDIA?, p1: Throwable?) {
                    mShareResultCallBack?.invoke(false)
                }

                // The start of a share is not passed on to the caller.
                override fun onStart(p0: SHARE_MEDIA?) {

                }
            })
            // The share goes ahead only if the target app is installed. Otherwise a toast is shown
            // and the result callback is never called.
            if (UMShareAPI.get(activity).isInstall(activity, platformsTypes.media)) {
                shareAction.share()
            } else {
                ToastUtils.show("暂未安装此应用")
            }
        }

    }


}

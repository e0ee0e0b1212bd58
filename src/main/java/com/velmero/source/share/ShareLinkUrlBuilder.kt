/*
 * Collects a title, description and optional thumbnail through chained setters, then in build
 * wraps the given URL in a Umeng UMWeb and shares it to one platform. The setters only store
 * values and return the builder, so their order does not matter. The result comes back through one
 * Boolean callback.
 */
package com.velmero.source.share

import android.app.Activity
import android.graphics.Bitmap
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb
import com.velmero.base.utils.android.AppUtils
import com.velmero.base.utils.android.ToastUtils
import java.io.File

class ShareLinkUrlBuilder {

    private var mTitle: String? = null

    /**
     * These are the thumbnail sources. build uses the first non-null one in the order URL, File,
     * resource id, Bitmap, ByteArray.
     */
    private var mThumbUrl: String? = null
    private var mThumbFile: File? = null
    private var mThumbRes: Int? = null
    private var mThumbBitmap: Bitmap? = null
    private var mThumbByteArray: ByteArray? = null

    private var mDescription: String? = null

    private var mShareResultCallBack: ((isSuccess: Boolean) -> Unit)? = null

    fun setTitle(title: String) = apply {
        this.mTitle = title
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

    fun setDescription(desc: String) = apply {
        this.mDescription = desc
    }

    fun setResultCallBack(callBack: (isSuccess: Boolean) -> Unit) = apply {
        this.mShareResultCallBack = callBack
    }

    // 根据设置的数据构建 UMWeb，并分享到指定平台
    fun build(activity: Activity, platformsTypes: SharePlatformsTypes, url: String) {

        // The URL is required, so unlike the image builder, a share is always attempted. Title and
        // description are passed even when they were never set, so UMWeb may receive null for
        // them.
        val umWeb = UMWeb(url)
        umWeb.setTitle(this.mTitle)
        umWeb.setDescription(this.mDescription)

        // 缩略图
        val thumb = if (mThumbUrl == null) {
            // The same nested priority as the image builder applies. For example, with a resource
            // id and a ByteArray both set, the resource id is used. If all five are null, thumb is
            // null.
            if (mThumbFile == null) {
                if (mThumbRes == null) {
                    if (mThumbBitmap == null) {
                        mThumbByteArray?.let { UMImage(AppUtils.getAppContext(), it!!) }
                    } else {
                        UMImage(AppUtils.getAppContext(), mThumbBitmap!!)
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

        // The link is shared without a thumbnail when no thumb source was set.
        thumb?.let { umWeb.setThumb(it) }


        val shareAction = ShareAction(activity)
        shareAction.withMedia(umWeb)
        shareAction.setPlatform(platformsTypes.media)
        // onResult maps to true, and both cancel and error map to false.
        shareAction.setCallback(object : UMShareListener {
            override fun onResult(p0: SHARE_MEDIA?) {
                mShareResultCallBack?.invoke(true)
            }

            override fun onCancel(p0: SHARE_MEDIA?) {
                mShareResultCallBack?.invoke(false)
            }

            override fun onError(p0: SHARE_MEDIA?, p1: Throwable?) {
                mShareResultCallBack?.invoke(false)
            }

            override fun onStart(p0: SHARE_MEDIA?) {

            }
        })
        // If the target app is missing, a toast is shown instead of sharing, and the result
        // callback never fires.
        if (UMShareAPI.get(activity).isInstall(activity, platformsTypes.media)) {
            shareAction.share()
        } else {
            ToastUtils.show("暂未安装此应用")
        }

    }


}

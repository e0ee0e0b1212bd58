/*
 * Builds and sends a WeChat mini-program card through the Umeng share library. Chained setters
 * store the title, description, page path, result callback and one of several thumbnail forms.
 * build assembles a UMMin from them, checks that the target app is installed, and shares. Share
 * events are mapped to a boolean for the optional callback.
 */
package com.velmero.source.share

import android.app.Activity
import android.graphics.Bitmap
import com.umeng.socialize.Config
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMMin
import com.velmero.base.BaseApplication
import com.velmero.base.utils.android.AppUtils
import com.velmero.base.utils.android.ToastUtils
import java.io.File

/**
 * Each setter returns this so calls chain. Nothing is sent until build.
 */
class ShareWxMinProgramBuilder {
    private var mTitle: String? = null
    private var mDescription: String? = null
    private var mThumbUrl: String? = null
    private var mThumbFile: File? = null
    private var mThumbRes: Int? = null
    private var mThumbBitmap: Bitmap? = null
    private var mThumbByteArray: ByteArray? = null
    private var mPath: String? = null
    private var mShareResultCallBack: ((success: Boolean) -> Unit)? = null

    fun setTitle(title: String): ShareWxMinProgramBuilder {
        mTitle = title
        return this
    }

    fun setDescription(desc: String): ShareWxMinProgramBuilder {
        mDescription = desc
        return this
    }

    fun setPath(path: String): ShareWxMinProgramBuilder {
        mPath = path
        return this
    }

    /**
     * 分享结果
     */
    fun setResultCallBack(callBack: (success: Boolean) -> Unit): ShareWxMinProgramBuilder {
        this.mShareResultCallBack = callBack
        return this
    }

    /**
     * Each setThumb overload writes its own field, so calling several keeps all of them. build
     * uses only the first non-null one, in the order URL, File, resource id, Bitmap, ByteArray.
     */
    fun setThumb(thumb: String): ShareWxMinProgramBuilder {
        mThumbUrl = thumb
        return this
    }

    fun setThumb(thumb: File): ShareWxMinProgramBuilder {
        mThumbFile = thumb
        return this
    }

    fun setThumb(thumb: Int): ShareWxMinProgramBuilder {
        mThumbRes = thumb
        return this
    }

    fun setThumb(thumb: Bitmap): ShareWxMinProgramBuilder {
        mThumbBitmap = thumb
        return this
    }

    fun setThumb(thumb: ByteArray): ShareWxMinProgramBuilder {
        mThumbByteArray = thumb
        return this
    }

    /**
     * Only WEI_XIN and WEI_XIN_CIRCLE are accepted. Any other platform returns at once, with no
     * share, toast or callback.
     */
    fun build(
            activity: Activity,
            platformsTypes: SharePlatformsTypes,
            minProgramId: String,
            defaultUrl: String
    ) {
        if (platformsTypes !in arrayOf(
                SharePlatformsTypes.WEI_XIN, SharePlatformsTypes.WEI_XIN_CIRCLE
            )
        ) {
            return
        }

        // defaultUrl becomes the UMMin's URL, and the stored fields are copied onto it.
        val umMin = UMMin(defaultUrl)
        umMin.title = mTitle
        umMin.description = mDescription
        // When no thumbnail was set, no branch matches and the card carries no thumbnail.
        when {
            mThumbUrl != null -> {
                umMin.setThumb(UMImage(AppUtils.getAppContext(), mThumbUrl))
            }
            mThumbFile != null -> {
                umMin.setThumb(UMImage(AppUtils.getAppContext(), mThumbFile))
            }
            mThumbRes != null -> {
                umMin.setThumb(UMImage(AppUtils.getAppContext(), mThumbRes!!))
            }
            mThumbBitmap != null -> {
                umMin.setThumb(UMImage(AppUtils.getAppContext(), mThumbBitmap))
            }
            mThumbByteArray != null -> {
                umMin.setThumb(UMImage(AppUtils.getAppContext(), mThumbByteArray))
            }
        }

        // The path is only set when one was given.
        mPath?.let {
            umMin.path = it
        }

        // minProgramId is written to UMMin's userName field.
        umMin.userName = minProgramId

        if (BaseApplication.DEBUG) {
            //预览版本
            Config.setMiniPreView()
        }

        val shareAction = ShareAction(activity)
        shareAction.withMedia(umMin)
        shareAction.setPlatform(platformsTypes.media)

        shareAction.setCallback(object : UMShareListener {
            override fun onStart(p0: SHARE_MEDIA?) {

            }

            // Success reports true, while error and cancel both report false. onStart is ignored.
            override fun onResult(p0: SHARE_MEDIA?) {
                this@ShareWxMinProgramBuilder.mShareResultCallBack?.invoke(true)
            }

            override fun onError(p0: SHARE_MEDIA?, p1: Throwable?) {
                this@ShareWxMinProgramBuilder.mShareResultCallBack?.invoke(false)
            }

            override fun onCancel(p0: SHARE_MEDIA?) {
                this@ShareWxMinProgramBuilder.mShareResultCallBack?.invoke(false)
            }
        })

        // If the app is not installed, a toast replaces the share and the callback is never
        // called.
        if (UMShareAPI.get(activity).isInstall(activity, platformsTypes.media)) {
            shareAction.share()
        } else {
            ToastUtils.show("暂未安装此应用")
        }
    }
}

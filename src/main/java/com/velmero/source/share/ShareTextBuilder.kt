/*
 * Shares plain text to one platform through the Umeng share library and reports the outcome as a
 * boolean to an optional callback. setResultCallBack chains before build. The listener reads the
 * callback field only when a share event fires.
 */
package com.velmero.source.share

import android.app.Activity
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.velmero.base.utils.android.ToastUtils

/**
 * 分享文本
 */
class ShareTextBuilder {

    /**
     * Receives true on onResult, and false on onError or onCancel.
     */
    private var mShareResultCallBack: ((success: Boolean) -> Unit)? = null

    /**
     * 分享结果
     */
    fun setResultCallBack(callBack: (success: Boolean) -> Unit): ShareTextBuilder {
        this.mShareResultCallBack = callBack
        return this
    }

    fun build(activity: Activity, platformsTypes: SharePlatformsTypes, text: String) {
        val shareAction = ShareAction(activity)
        shareAction.withText(text)
        shareAction.setPlatform(platformsTypes.media)
        shareAction.setCallback(object : UMShareListener {
            override fun onStart(p0: SHARE_MEDIA?) {

            }

            override fun onResult(p0: SHARE_MEDIA?) {
                this@ShareTextBuilder.mShareResultCallBack?.invoke(true)
            }

            override fun onError(p0: SHARE_MEDIA?, p1: Throwable?) {
                this@ShareTextBuilder.mShareResultCallBack?.invoke(false)
            }

            override fun onCancel(p0: SHARE_MEDIA?) {
                this@ShareTextBuilder.mShareResultCallBack?.invoke(false)
            }

        })

        // If the target app is not installed, a toast is shown and the share never starts, so the
        // result callback is not called.
        if (UMShareAPI.get(activity).isInstall(activity, platformsTypes.media)) {
            shareAction.share()
        } else {
            ToastUtils.show("暂未安装此应用")
        }
    }


}

/*
 * Shares a set of image URLs as a note through the note-sharing SDK. share checks the input and
 * the installed app's version, then registers the app key with the SDK. Only when registration
 * succeeds does it call realShare, which builds the note and starts the share. realShare installs
 * one global share callback before starting and matches results by session id, so only this
 * share's result reaches the caller's actions; release clears that callback after any success or
 * error result.
 */
package com.velmero.source.share

import android.content.Context

import androidx.appcompat.app.AppCompatActivity

import com.xingin.xhssharesdk.XhsShareSdkTools
import com.xingin.xhssharesdk.callback.XhsShareCallback
import com.xingin.xhssharesdk.callback.XhsShareRegisterCallback
import com.xingin.xhssharesdk.core.XhsShareSdk
import com.xingin.xhssharesdk.model.config.XhsShareGlobalConfig
import com.xingin.xhssharesdk.model.other.VersionCheckResult
import com.xingin.xhssharesdk.model.sharedata.XhsImageInfo
import com.xingin.xhssharesdk.model.sharedata.XhsImageResourceBean
import com.xingin.xhssharesdk.model.sharedata.XhsNote
import com.velmero.base.BaseApplication
import com.velmero.base.extension1.launchToBrowser
import com.velmero.base.extension1.toast
import com.velmero.source.dialog.DialogBuilder
import com.velmero.base.utils.android.MarketUtils

object XhsShareUtil {

    /**
     * Returns early, with no callback, when the image list is null or empty or the version check
     * fails. A registration error reaches errorAction with the SDK's code and message.
     */
    fun share(context: AppCompatActivity, appKey: String, shareBean: ShareXhsBean, successAction: (() -> Unit)? = null, errorAction: ((errorCode: Int, errorMessage: String) -> Unit)? = null) {
        if (shareBean.imgList.isNullOrEmpty()) {
            toast("分享图片为空")
            return
        }

        val rspBean: VersionCheckResult = XhsShareSdkTools.isSupportShareNote(context)
        // 0: 可以分享；-1: 未安装小红书
        if (rspBean.checkResultCode != 0) {
            // Only the not-installed case gets the install dialog; any other non-zero result is
            // treated as a version too old to share.
            if (rspBean.checkResultCode == -1) {
                // 引导前往下载小红书 APP
                DialogBuilder(context.supportFragmentManager)
                    .setContent("请先安装小红书APP")
                    .setLeftButton("取消")
                    .setRightButton("去安装")
                    .setTitle("温馨提示")
                    .setRightBtnAction {
                        // Tries the device's app market first and opens the web page only when
                        // startMainMarket returns false; the dialog closes in both cases.
                        if (!MarketUtils().startMainMarket(context, "com.xingin.xhs")) {
                            launchToBrowser(context, "https://oia.xiaohongshu.com/oia")
                        }
                        it.close()
                    }.build()
            } else {
                toast("小红书版本号不满足要求")
            }
            return
        }
        XhsShareSdk.registerApp(
            context,
            appKey,
            XhsShareGlobalConfig()
                .setEnableLog(!BaseApplication.DEBUG)
                .setClearCacheWhenShareComplete(true),
            object : XhsShareRegisterCallback {
                override fun onSuccess() {
                    realShare(context, shareBean, successAction, errorAction)
                }

                override fun onError(errorCode: Int, errorMessage: String, exception: Exception?) {
                    errorAction?.invoke(errorCode, errorMessage)
                }
            })
    }

    /**
     * Each URL in imgList becomes one image resource, in the same order; the !! relies on share
     * having already rejected a null list.
     */
    private fun realShare(context: Context, shareBean: ShareXhsBean, successAction: (() -> Unit)? = null, errorAction: ((errorCode: Int, errorMessage: String) -> Unit)? = null) {
        val note = XhsNote()
        note.title = shareBean.title
        note.content = shareBean.desc
        val xhsImagList: MutableList<XhsImageResourceBean> = ArrayList()
        for (s in shareBean.imgList!!) {
            val xhsImageResourceBean = XhsImageResourceBean.fromUrl(s)
            xhsImagList.add(xhsImageResourceBean)
        }
        note.imageInfo = XhsImageInfo(xhsImagList)
        // Holds the session id that shareNote returns, so a result for another session does not
        // run this share's actions.
        var sid: String? = null
        // The callback is set before shareNote runs, so an early result still finds a handler. If
        // a result arrives before shareNote returns and sid is assigned, the ids do not match and
        // only release runs.
        XhsShareSdk.setShareCallback(object : XhsShareCallback {
            override fun onSuccess(sessionId: String) {
                try {
                    if (sid == sessionId) {
                        successAction?.invoke()
                    }
                    // release runs whether or not the id matched, so after the first result of any
                    // session the global callback is gone and later results are dropped.
                    release()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onError2(
                sessionId: String,
                newErrorCode: Int,
                oldErrorCode: Int,
                errorMessage: String,
                throwable: Throwable?
            ) {
                try {
                    if (sid == sessionId) {
                        errorAction?.invoke(newErrorCode, errorMessage)
                    }
                    release()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            @Deprecated("Deprecated in Java")
            override fun onError(
                sessionId: String,
                errorCode: Int,
                errorMessage: String,
                throwable: Throwable?
            ) {

            }
        })
        sid = XhsShareSdk.shareNote(context, note)
    }


    /**
     * Sets the global share callback to null, so the SDK no longer points at this share's actions
     * and context.
     */
    private fun release() {
        XhsShareSdk.setShareCallback(null)
    }
}

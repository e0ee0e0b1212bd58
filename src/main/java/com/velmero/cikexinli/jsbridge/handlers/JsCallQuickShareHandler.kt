/*
 * Shares content straight to one platform at the web page's request. The JSON parameters are
 * parsed into JsCallQuickShareBean, and the type field picks the path. Type 0 shares a link card,
 * or a mini program card when the platform is WeChat and programId is set. Type 3 shares a single
 * image, through XhsShareUtil for platform 14 or ShareImageBuilder otherwise. Every path needs the
 * web view to be attached to an Activity, because getActivity() is force-unwrapped or cast.
 */
package com.velmero.cikexinli.jsbridge.handlers

import androidx.appcompat.app.AppCompatActivity
import com.umeng.socialize.Config
import com.velmero.base.BaseApplication
import com.velmero.base.extension1.isNotEmpty
import com.velmero.base.utils.kotin.GsonUtils
import com.velmero.cikexinli.webview.ZXSWebView
import com.velmero.source.R
import com.velmero.source.datas.JsCallQuickShareBean
import com.velmero.source.share.ShareImageBuilder
import com.velmero.source.share.ShareLinkUrlBuilder
import com.velmero.source.share.SharePlatformsTypes
import com.velmero.source.share.ShareWxMinProgramBuilder
import com.velmero.source.share.ShareXhsBean
import com.velmero.source.share.XhsShareUtil
import org.json.JSONObject

/**
 *  快速分享
 */
class JsCallQuickShareHandler : IJSHandler {

    override fun handle(webView: ZXSWebView, params: JSONObject?) {
        params ?: return
        val bean = GsonUtils.parse(JsCallQuickShareBean::class.java, params.toString())
        // Type values other than 0 and 3 match no branch and do nothing.
        when (bean.type) {
            JS_CALL_SHARE_TYPE_DEFAULT -> {
                //小程序分享
                if (bean.platform == SHARE_PLATFORM_WX && bean.programId.isNotEmpty()) {
                    // This return stops the link-card share below from also running for the same
                    // call.
                    shareMinProgram(webView, bean)
                    return
                }
                ShareLinkUrlBuilder().setTitle(bean.title ?: "")
                    .setDescription(bean.desc ?: "")
                    .apply {
                        // Without an image URL, the launcher icon resource becomes the thumbnail.
                        if (bean.imgUrl.isNotEmpty())
                            setThumb(bean.imgUrl ?: "")
                        else
                            setThumb(R.mipmap.ic_launcher)
                    }
                    .build(webView.getActivity()!!, when (bean.platform) {
                        SHARE_PLATFORM_WX -> {
                            //微信
                            SharePlatformsTypes.WEI_XIN
                        }
                        SHARE_PLATFORM_WX_CIRCLE -> {
                            //微信朋友圈
                            SharePlatformsTypes.WEI_XIN_CIRCLE
                        }
                        else -> {
                            // Any platform code other than 0 or 1, including 14, is shared to the
                            // WeChat session.
                            SharePlatformsTypes.WEI_XIN
                        }
                    }, bean.link ?: "")

                //图片分享
            }
            // Type 3 sends only the image URL, with no link.
            JS_CALL_SHARE_TYPE_SINGLE_IMAGE -> {
                shareImage(webView, bean)
            }
        }
    }

    /**
     * 分享图片
     */
    private fun shareImage(webView: ZXSWebView, shareBean: JsCallQuickShareBean) {
        // Platform 14 uses XhsShareUtil, and every other code goes through ShareImageBuilder.
        if (shareBean.platform == SHARE_PLATFORM_XHS) {
            //小红书 单独处理
            shareBean.imgUrl ?: return
            // A null imgUrl has already returned on the line above, so this !! is reached only
            // with a non-null URL.
            val bean = ShareXhsBean(shareBean.title, shareBean.desc, mutableListOf(shareBean.imgUrl!!))
            // The cast throws if getActivity() returns null or an Activity that is not an
            // AppCompatActivity.
            XhsShareUtil.share(webView.getActivity() as AppCompatActivity,
                "YOUR_XHS_APP_KEY",
                bean)
        } else {
            // The same URL serves as both thumbnail and full image, and here a null imgUrl becomes
            // an empty string instead of ending the call.
            ShareImageBuilder().setThumb(shareBean.imgUrl ?: "")
                .setImage(shareBean.imgUrl ?: "")
                .build(webView.getActivity()!!, when (shareBean.platform) {
                    SHARE_PLATFORM_WX -> {
                        //微信
                        SharePlatformsTypes.WEI_XIN
                    }
                    SHARE_PLATFORM_WX_CIRCLE -> {
                        //微信朋友圈
                        SharePlatformsTypes.WEI_XIN_CIRCLE
                    }
                    else -> {
                        SharePlatformsTypes.WEI_XIN
                    }
                })
        }
    }

    /**
     * 分享小程序
     */
    private fun shareMinProgram(webView: ZXSWebView, shareBean: JsCallQuickShareBean) {
        // This card always goes to the WeChat session, and its thumbnail comes from icon rather
        // than imgUrl.
        ShareWxMinProgramBuilder().setPath(shareBean.programPath ?: "")
            .setTitle(shareBean.title ?: "")
            .setDescription(shareBean.desc ?: "")
            .apply {
                if (shareBean.icon.isNotEmpty()) {
                    setThumb(shareBean.icon!!)
                } else {
                    setThumb(R.mipmap.ic_launcher)
                }
            }.also {
                // Outside debug builds Config is not touched here, and in debug a programType
                // other than 0, 1 or 2 also leaves it untouched.
                if (BaseApplication.DEBUG) {
                    when (shareBean.programType) {
                        //正式版
                        0 -> {
                            Config.setMini()
                        }
                        //测试版
                        1 -> {
                            Config.setMiniTest()
                        }
                        //预览版
                        2 -> {
                            Config.setMiniPreView()
                        }
                    }
                }
            }
            .build(webView.getActivity()!!, SharePlatformsTypes.WEI_XIN, shareBean.programId!!, shareBean.link ?: "")
    }

    /**
     * These are the numeric codes the page sends in the type and platform fields, and this handler
     * recognises only these values.
     */
    companion object {
        private const val JS_CALL_SHARE_TYPE_DEFAULT = 0
        private const val JS_CALL_SHARE_TYPE_SINGLE_IMAGE = 3
        private const val SHARE_PLATFORM_WX = 0
        private const val SHARE_PLATFORM_WX_CIRCLE = 1
        private const val SHARE_PLATFORM_XHS = 14
    }
}
